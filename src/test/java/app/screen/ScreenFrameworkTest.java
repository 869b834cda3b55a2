/*
 * Tests the screen base classes under Robolectric. It covers a permission request answered through
 * BaseActivity's controller, a value kept in the controller's saved-state registry across
 * recreation, and fragment arguments kept by FragmentArgsKt delegates across recreation. setUp
 * registers a DeviceProvider whose returned function ignores the controller it is given, so
 * BaseActivity can read its component from BaseComponentHolder while the app runs on a plain
 * Application.
 */
package app.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.obsavo.android.helpers.permission.PermissionRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.consumer.Sink;
import app.device.BaseComponentHolder;
import app.device.DeviceProvider;
import app.fragment.FragmentArgsKt;
import app.logic.LogicHelper;
import app.screen.action.ActionInvoker;
import app.screen.activity.BaseActivity;
import app.screen.view.callbacks.ScreenCallbacks;
import app.state.saver.ValueHolder;
import kotlin.Unit;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScreenFrameworkTest {

    /** A screen keeping one value in its controller's saved state. */
    public static class ScreenActivity extends BaseActivity<ViewBinding> {
        /**
         * Null until the test sets it. The state saver reads and writes this field.
         */
        Integer counter;

        @Override
        protected ViewBinding inflateBinding(LayoutInflater layoutInflater) {
            // The binding's root is a bare FrameLayout made in code, so the screen needs no layout
            // resource.
            FrameLayout root = new FrameLayout(this);
            root.setId(android.R.id.custom);
            return () -> root;
        }

        @Override
        protected void onSetupScreen(ScreenCallbacks screenCallbacks, Bundle savedInstanceState) {
            // The holder is registered under "counter". When state is saved the saver reads
            // value(), and after recreation accept() writes the saved number into the new
            // activity's field.
            getController().getStateSaver().register("counter", new ValueHolder<Integer>() {
                @Override
                public Integer value() {
                    return counter;
                }

                @Override
                public void accept(Integer value) {
                    counter = value;
                }
            });
        }
    }

    /** Arguments kept through FragmentArgsKt's delegates, as the Kotlin fragments declare them. */
    public static class ArgsFragment extends Fragment {
        static final KProperty<?> TITLE = property("title");
        static final KProperty<?> PAGE = property("page");
        final ReadWriteProperty<Fragment, String> title = FragmentArgsKt.wrapNonNull(this, FragmentArgsKt.stringArg(this));
        final ReadWriteProperty<Fragment, Integer> page = FragmentArgsKt.wrapNonNull(this, FragmentArgsKt.serializableArg(this));

        private static KProperty<?> property(String name) {
            // Builds a Kotlin property reference for ArgsFragment with the given name and a
            // generic getter signature. The delegates' getValue and setValue take this reference
            // as their property argument.
            return Reflection.mutableProperty1(new MutablePropertyReference1Impl(ArgsFragment.class, name, "get" + name + "()Ljava/lang/Object;", 0));
        }
    }

    @Before
    public void setUp() {
        BaseComponentHolder.INSTANCE.setBaseComponent((DeviceProvider) () -> controller -> { });
    }

    @Test
    public void permissionRequestAnswersGrantedAndDenied() {
        Application app = RuntimeEnvironment.getApplication();
        // setup() takes the activity through create, start and resume, so onSetupScreen has run
        // and the controller exists.
        ScreenActivity activity = Robolectric.buildActivity(ScreenActivity.class).setup().get();
        LogicHelper screen = activity.getController();
        // The invoker gets the same key that the controller's named state derives from the
        // PermissionRequest class.
        String key = screen.getNamedState().keyFor(Reflection.getOrCreateKotlinClass(PermissionRequest.class));
        List<Boolean> answers = new ArrayList<>();
        // Each Unit pushed in becomes a request for WRITE_EXTERNAL_STORAGE, and each Boolean
        // answer is appended to answers.
        Sink<Unit> request = new ActionInvoker<PermissionRequest, Boolean, Unit>(screen.getParentAction(),
                it -> new PermissionRequest(Collections.singletonList(Manifest.permission.WRITE_EXTERNAL_STORAGE)), key)
                .withResult(answers::add);

        // Already granted: answered at once, nothing is asked.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        request.accept(Unit.INSTANCE);
        assertEquals(Collections.singletonList(true), answers);
        // No recorded request shows that the granted case answered without asking the system.
        assertNull(shadowOf(activity).getLastRequestedPermission());

        // Not granted: the system is asked, and the user's refusal answers false.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        request.accept(Unit.INSTANCE);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // Robolectric does not answer the request itself, so the test delivers a denial using the
        // recorded request code and permissions.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // The earlier true stays in the list and the refusal appends false.
        assertEquals(List.of(true, false), answers);
    }

    @Test
    public void controllerStateComesBackAfterRecreation() {
        ActivityController<ScreenActivity> controller = Robolectric.buildActivity(ScreenActivity.class).setup();
        assertNull(controller.get().counter);
        // The field is set after setup, so only the saved state can carry 7 into the next
        // instance.
        controller.get().counter = 7;

        // recreate saves state, destroys this activity and builds a new instance, so the next line
        // reads a different object.
        controller.recreate();

        assertEquals(Integer.valueOf(7), controller.get().counter);
    }

    @Test
    public void fragmentArgumentsSurviveRecreation() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        ArgsFragment fragment = new ArgsFragment();
        // Reading before any set throws, because of wrapNonNull.
        assertThrows(NullPointerException.class, () -> fragment.title.getValue(fragment, ArgsFragment.TITLE));
        fragment.title.setValue(fragment, ArgsFragment.TITLE, "new");
        fragment.page.setValue(fragment, ArgsFragment.PAGE, 3);
        // commitNow attaches the fragment at once, so it is in the manager, and in its saved
        // state, before the recreation.
        controller.get().getSupportFragmentManager().beginTransaction().add(fragment, "args").commitNow();

        controller.recreate();

        // The fragment manager creates a new ArgsFragment here. Its delegates return the values
        // only because they came back through the fragment's saved state.
        ArgsFragment restored = (ArgsFragment) controller.get().getSupportFragmentManager().findFragmentByTag("args");
        assertEquals("new", restored.title.getValue(restored, ArgsFragment.TITLE));
        assertEquals(Integer.valueOf(3), restored.page.getValue(restored, ArgsFragment.PAGE));
    }
}
