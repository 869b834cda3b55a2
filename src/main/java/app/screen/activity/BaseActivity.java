/*
 * Base activity that inflates a view binding and builds an ActivityController for itself in each
 * onCreate. Activity results and permission results are forwarded to the controller's router and
 * dispatcher. Each lifecycle callback is rebroadcast as a Lifecycle event. State goes through two
 * savers, this activity's StateRestorer and the controller's state saver. Subclasses supply the
 * binding and build the screen in onSetupScreen, after which the screen callbacks are told the
 * screen is ready.
 */
package app.screen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.obsavo.android.helpers.permission.PermissionHost;
import com.obsavo.android.helpers.permission.PermissionResultDispatcher;

import app.observers.ConditionalBroadcaster;
import app.observers.Subscribable;
import app.screen.ScreenController;
import app.screen.StateRestorer;
import app.lifecycle.Lifecycle;
import app.device.BaseComponentHolder;
import app.device.DeviceProvider;
import app.screen.menu.MenuHandler;
import app.screen.view.callbacks.ScreenCallbacks;
import app.ui.lifecycle.LifecycleDispatcher;

public abstract class BaseActivity<T extends ViewBinding> extends AppCompatActivity implements ResultRouterHolder, PermissionHost {

    private final ScreenCallbacks screenCallbacks = new ScreenCallbacks();
    protected T binding;
    private LifecycleDispatcher lifecycleObserver;
    private ActivityController controller;
    private Subscribable<Lifecycle> lifecycleEvents = new ConditionalBroadcaster<>();
    private MenuHandler menuHandler;
    private StateRestorer stateRestorer = new StateRestorer();
    /**
     * An instance field, so it is false in every new activity instance and limits dispatchReady to
     * one call per instance.
     */
    private boolean initialized = false;

    public ScreenController getController() {
        return controller;
    }

    @Override
    public ActivityResultRouter getResultRouter() {
        // Delegates to the controller, so calling this before onCreate throws
        // NullPointerException.
        return controller.getResultRouter();
    }

    protected abstract T inflateBinding(@NonNull LayoutInflater layoutInflater);

    @Override
    public PermissionResultDispatcher getResultDispatcher() {
        return controller.getResultDispatcher();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityResultRouter resultRouter = controller.getResultRouter();
        // With a null router nothing is dispatched, but super.onActivityResult still runs.
        if (resultRouter != null)
            resultRouter.dispatchResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The binding is inflated and set as the content view before super.onCreate.
        binding = inflateBinding(getLayoutInflater());
        setContentView(binding.getRoot());

        super.onCreate(savedInstanceState);
        // Restores this activity's own map before the controller exists; with a null bundle
        // nothing changes.
        stateRestorer.restoreState(savedInstanceState);

        lifecycleEvents.dispatch(Lifecycle.ON_CREATE);
        lifecycleObserver = new LifecycleDispatcher(lifecycleEvents);

        // A new controller is built in every onCreate, including after recreation; its saved
        // values come back only through getStateSaver below.
        controller = new ActivityController(this);
        controller.initialize(savedInstanceState);
        // A null bundle means a fresh start; after recreation the bundle is non-null, so firstRun
        // is false.
        boolean isFirstRun = (savedInstanceState == null);
        screenCallbacks.setFirstRun(isFirstRun);

        DeviceProvider deviceProvider = BaseComponentHolder.INSTANCE.getComponent(DeviceProvider.class);
        // Injection comes before onSetupScreen, so the controller's injected members are set when
        // the subclass builds its screen.
        deviceProvider.getComponentInjector().inject(controller);

        onSetupScreen(screenCallbacks, savedInstanceState);

        if (savedInstanceState != null) {
            // Runs after onSetupScreen, so the controller's state is restored only once the
            // subclass has set up the screen.
            controller.getStateSaver().restoreState(savedInstanceState);
        }
        if (!initialized) {
            initialized = true;
            screenCallbacks.dispatchReady();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This event, like the pause, stop, start, resume and restart events, is dispatched after
        // the superclass has handled the callback.
        lifecycleEvents.dispatch(Lifecycle.ON_DESTROY);
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem menuItem) {
        // the menu handler is never assigned, so this branch is not reached
        if (menuHandler != null) {
            menuItem.getItemId();
            throw null;
        }
        return super.onOptionsItemSelected(menuItem);

    }

    @Override
    protected void onPause() {
        super.onPause();
        lifecycleEvents.dispatch(Lifecycle.ON_PAUSE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        PermissionResultDispatcher resultDispatcher = controller.getResultDispatcher();
        if (resultDispatcher != null) {
            resultDispatcher.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        lifecycleEvents.dispatch(Lifecycle.ON_RESTART);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleEvents.dispatch(Lifecycle.ON_RESUME);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Both savers write into outState and ON_SAVE_STATE_INSTANCE is dispatched, all before
        // super.onSaveInstanceState runs.
        stateRestorer.saveState(outState);
        getController().getStateSaver().saveState(outState);
        lifecycleEvents.dispatch(Lifecycle.ON_SAVE_STATE_INSTANCE);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleEvents.dispatch(Lifecycle.ON_START);
    }

    @Override
    protected void onStop() {
        super.onStop();
        lifecycleEvents.dispatch(Lifecycle.ON_STOP);
    }

    protected abstract void onSetupScreen(ScreenCallbacks screenCallbacks, Bundle savedInstanceState);
}
