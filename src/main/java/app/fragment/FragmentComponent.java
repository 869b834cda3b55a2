/*
 * Screen controller for a fragment. It names itself after the fragment's class and hands the
 * superclass lazy providers for the fragment's context, activity, host wrapper and test action
 * registry. The result router and permission dispatcher are not stored here; each call asks
 * FragmentLookup.require for the enclosing object of the needed type.
 */
package app.fragment;

import androidx.fragment.app.Fragment;

import app.screen.ScreenController;
import app.screen.activity.ActivityResultRouter;
import app.screen.activity.ResultRouterHolder;
import app.state.named.FragmentLookup;

import com.obsavo.android.helpers.permission.PermissionHost;
import com.obsavo.android.helpers.permission.PermissionResultDispatcher;

import kotlin.jvm.internal.Intrinsics;

public final class FragmentComponent extends ScreenController {

    private final Fragment fragment;
    public FragmentComponent(Fragment fragment) {
        super(nameOf(fragment), new ContextProvider(fragment), new FragmentActivityProvider(fragment), new FragmentHost(fragment), new TestActionProvider(fragment));

        this.fragment = fragment;

    }


    /**
     * Uses the fully qualified class name, so all instances of one fragment class share the same
     * name.
     */
    private static String nameOf(Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        String name = fragment.getClass().getName();
        Intrinsics.checkNotNullExpressionValue(name, "fragment.javaClass.name");
        return name;
    }

    @Override
    public ActivityResultRouter getResultRouter() {
        return FragmentLookup.require(fragment, ResultRouterHolder.class).getResultRouter();
    }

    @Override
    public PermissionResultDispatcher getResultDispatcher() {
        return FragmentLookup.require(fragment, PermissionHost.class).getResultDispatcher();
    }
}
