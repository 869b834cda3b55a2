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
import app.ui.lifecycle.LifecycleObserver;

/**
 * Base fragment that re-emits lifecycle callbacks as Lifecycle events, owns a FragmentComponent,
 * and binds views from the layout given by getLayoutResId.
 */
public abstract class BaseFragment extends Fragment implements Supplier<View> {

    protected FragmentComponent component;
    private boolean attached;
    private Presenter presenter;
    private LifecycleObserver lifecycleObserver;
    private StateRestorer stateSaver = new StateRestorer();
    private final Binding bindingHelper = new Binding();

    private Subscribable<Lifecycle> lifecycleEvents = new ConditionalBroadcaster<>();

    protected abstract void initViews(Binding bindingHelper, Bundle bundle);

    protected abstract int getLayoutResId();

    @Override
    public boolean J0(MenuItem item) {
        if (presenter != null) {
            item.getItemId();
            throw null;
        }
        return super.J0(item);
    }

    @Override
    public void L0() {
        super.L0();
        // Emitted after super, so subscribers see the fragment already paused.
        lifecycleEvents.emit(Lifecycle.ON_PAUSE);
    }

    @Override
    public void Q0() {
        super.Q0();
        lifecycleEvents.emit(Lifecycle.ON_RESUME);
    }

    protected int[] getMenuResIds() {
        return null;
    }

    @Override
    public void R0(Bundle outState) {
        // workaround for bug 19917
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        // Subscribers and state savers run after super has written its state, so they add to the
        // same bundle.
        super.R0(outState);
        lifecycleEvents.emit(Lifecycle.ON_SAVE_STATE_INSTANCE);
        stateSaver.saveState(outState);
        // The component exists only once the view has been created, so it can still be null at
        // this point.
        if (component != null) {
            component.stateKeeper().save(outState);
        }
    }

    @Override
    public void S0() {
        super.S0();
        lifecycleEvents.emit(Lifecycle.ON_START);
    }

    @Override
    public void T0() {
        super.T0();
        lifecycleEvents.emit(Lifecycle.ON_STOP);
    }

    @Override
    public void U0(View view, Bundle savedInstanceState) {
        super.U0(view, savedInstanceState);
        // Restores saved state before initViews, so the views see the restored values.
        stateSaver.restoreState(savedInstanceState);
        bindingHelper.prepare();
        initViews(bindingHelper, savedInstanceState);
        // Runs after initViews and assumes z0 already created the component.
        component.stateKeeper().restore(savedInstanceState);
    }

    @Override
    public void p0(Bundle savedInstanceState) {
        super.p0(savedInstanceState);
        attached = true;
        bindingHelper.start();
    }

    @Override
    public void q0(int requestCode, int resultCode, Intent data) {
        // Forwards every result to the router that the component looks up through its fragment
        // parents.
        component.resultRouter().dispatchResult(requestCode, resultCode, data);
    }

    @Override
    public void v0(Bundle savedInstanceState) {
        super.v0(savedInstanceState);
        // The observer subscribes before ON_CREATE is emitted, so it receives that event.
        lifecycleObserver = new LifecycleObserver(lifecycleEvents);

        lifecycleEvents.emit(Lifecycle.ON_CREATE);
        // A null bundle means a first creation, not a recreation.
        bindingHelper.setFirstCreation(savedInstanceState == null);
    }

    @Override
    public void y0(Menu menu, MenuInflater menuInflater) {
        int[] menuResIds = getMenuResIds();
        // A null array means the fragment has no menu.
        if (menuResIds != null) {
            for (int menuResId : menuResIds) {
                menuInflater.inflate(menuResId, menu);
            }
        }
        super.y0(menu, menuInflater);
    }

    @Override
    public View z0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The component is rebuilt each time the view is created, from the saved state.
        component = new FragmentComponent(this);
        component.initialize(savedInstanceState);
        if (getMenuResIds() != null) {
            // Opts into options-menu callbacks only when menus are declared.
            F1(true);
        }

        // The view is inflated without attaching it, because the container attaches it later.
        return inflater.inflate(getLayoutResId(), container, false);
    }
}
