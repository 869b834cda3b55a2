/*
 * Controller bound to one BaseActivity: its key is the activity's class name, both its context and
 * activity suppliers return that activity, its host is an ActivityHost, and its parent action
 * supplier returns null.
 */
package app.screen.activity;

import app.screen.ScreenController;
import app.component.host.ActivityHost;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityController extends ScreenController {
    private final BaseActivity<?> activity;

    public ActivityController(BaseActivity<?> activity) {
        super(activity.getClass().getName(), new ContextProvider(activity), new ActivityProvider(activity), new ActivityHost(activity), ParentActionProvider.INSTANCE);

        // The super call has already called activity.getClass(), so a null activity fails there
        // before this check.
        Intrinsics.checkNotNullParameter(activity, "activity");
        String name = activity.getClass().getName();
        Intrinsics.checkNotNullExpressionValue(name, "activity.javaClass.name");
        this.activity = activity;

    }

}
