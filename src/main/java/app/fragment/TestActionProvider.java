/*
 * Zero-argument function that looks up the action registry through the fragment's current activity
 * each time it is invoked.
 */
package app.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.logic.LogicHelper;
import app.screen.activity.BaseActivity;

import com.finanteq.test.testactions.actions.ActionRegistry;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class TestActionProvider extends Lambda<ActionRegistry> implements Function0<ActionRegistry> {
    final Fragment fragment;

    TestActionProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final ActionRegistry invoke() {
        FragmentActivity activity = this.fragment.getActivity();
        // Returns null unless the activity exists, is a BaseActivity and has a controller; only
        // then is the controller's parent action returned.
        BaseActivity baseActivity = activity instanceof BaseActivity ? (BaseActivity) activity : null;
        if (baseActivity != null) {
            LogicHelper controller = baseActivity.getController();
            if (controller != null) {
                return controller.getParentAction();
            }
        }

        return null;
    }
}
