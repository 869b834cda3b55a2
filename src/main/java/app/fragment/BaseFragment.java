/*
 * Base class for fragments that ties together a per-view screen controller, a lifecycle event
 * broadcaster, view binding and saved state. onCreate sets up lifecycle dispatch and marks first
 * creation, onCreateView builds and initializes the component and inflates the subclass layout,
 * onViewCreated restores state and lets the subclass bind views, and onActivityCreated starts the
 * binding. Each lifecycle callback forwards its event after the superclass call.
 */
package app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.lifecycle.Lifecycle;
import app.observers.ConditionalBroadcaster;
import app.observers.Subscribable;
import app.presenter.Presenter;
import app.screen.StateRestorer;
import app.suppliers.Supplier;
import app.ui.binding.Binding;
import app.ui.lifecycle.LifecycleDispatcher;

public abstract class BaseFragment extends Fragment implements Supplier<View> {

    /**
     * A new one is made in every onCreateView, so it is null until the first view is built and is
     * replaced whenever the view is recreated.
     */
    protected FragmentComponent component;
    private boolean attached;
    private Presenter presenter;
    private LifecycleDispatcher lifecycleObserver;
    private StateRestorer stateSaver = new StateRestorer();
    private final Binding bindingHelper = new Binding();

    /**
     * Receives every lifecycle event this class dispatches; the dispatcher built in onCreate is
     * given it as its source.
     */
    private Subscribable<Lifecycle> lifecycleEvents = new ConditionalBroadcaster<>();

    protected abstract void initViews(Binding bindingHelper, Bundle bundle);

    protected abstract int getLayoutResId();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (presenter != null) {
            item.getItemId();
            throw null;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        lifecycleEvents.dispatch(Lifecycle.ON_PAUSE);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleEvents.dispatch(Lifecycle.ON_RESUME);
    }

    protected int[] getMenuResIds() {
        return null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // workaround for bug 19917
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        // State is saved in a fixed order: the fragment's own restorer first, then the component's
        // once it exists; onViewCreated restores them in the same order.
        super.onSaveInstanceState(outState);
        lifecycleEvents.dispatch(Lifecycle.ON_SAVE_STATE_INSTANCE);
        stateSaver.saveState(outState);
        if (component != null) {
            component.getStateSaver().saveState(outState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleEvents.dispatch(Lifecycle.ON_START);
    }

    @Override
    public void onStop() {
        super.onStop();
        lifecycleEvents.dispatch(Lifecycle.ON_STOP);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        stateSaver.restoreState(savedInstanceState);
        bindingHelper.prepare();
        initViews(bindingHelper, savedInstanceState);
        // Runs after initViews and assumes onCreateView already created the component.
        component.getStateSaver().restoreState(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        attached = true;
        bindingHelper.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass is not called; the result goes to the router the component looks up,
        // which matches it by request code.
        component.getResultRouter().dispatchResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleObserver = new LifecycleDispatcher(lifecycleEvents);

        lifecycleEvents.dispatch(Lifecycle.ON_CREATE);
        // A null bundle means there is no saved state, so the binding is told this is a fresh
        // creation rather than a restore.
        bindingHelper.setFirstCreation(savedInstanceState == null);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        int[] menuResIds = getMenuResIds();
        // Null means no menus; otherwise each id is inflated into the same menu in array order.
        if (menuResIds != null) {
            for (int menuResId : menuResIds) {
                menuInflater.inflate(menuResId, menu);
            }
        }
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        component = new FragmentComponent(this);
        component.initialize(savedInstanceState);
        // Only subclasses that return a non-null array get onCreateOptionsMenu called at all.
        if (getMenuResIds() != null) {
            setHasOptionsMenu(true);
        }

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutResId(), container, false);
    }
}
