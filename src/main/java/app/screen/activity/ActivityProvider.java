/*
 * Supplies the BaseActivity given at construction as a FragmentActivity, returning that same
 * instance on every call.
 */
package app.screen.activity;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ActivityProvider extends Lambda<FragmentActivity> implements Function0<FragmentActivity> {
    final BaseActivity<?> activity;

    ActivityProvider(BaseActivity<?> baseActivity) {
        super(0);
        this.activity = baseActivity;
    }

    @Override
    public final FragmentActivity invoke() {
        return this.activity;
    }
}
