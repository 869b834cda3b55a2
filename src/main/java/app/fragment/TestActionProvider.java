package app.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.controller.ComponentController;
import app.screen.activity.BaseActivity;

import com.finanteq.test.testactions.actions.TestActionsController;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Finds test actions through the hosting BaseActivity's controller.
 */
final class TestActionProvider extends Lambda<TestActionsController> implements Function0<TestActionsController> {
    final Fragment fragment;

    TestActionProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final TestActionsController invoke() {
        FragmentActivity activity = this.fragment.q();
        BaseActivity baseActivity = activity instanceof BaseActivity ? (BaseActivity) activity : null;
        if (baseActivity != null) {
            ComponentController controller = baseActivity.getController();
            if (controller != null) {
                return controller.getTestActions();
            }
        }

        // Null when the host is not a BaseActivity or has no controller.
        return null;
    }
}
