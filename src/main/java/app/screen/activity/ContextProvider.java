/*
 * Supplies the BaseActivity given at construction as the controller's Context, returning that same
 * instance on every call.
 */
package app.screen.activity;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ContextProvider extends Lambda<Context> implements Function0<Context> {
    final BaseActivity<?> activity;

    ContextProvider(BaseActivity<?> baseActivity) {
        super(0);
        this.activity = baseActivity;
    }

    @Override
    public final Context invoke() {
        return this.activity;
    }
}
