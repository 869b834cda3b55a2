/*
 * Singleton supplier that always returns null, so activity controllers are built without a parent
 * action registry.
 */
package app.screen.activity;

import com.finanteq.test.testactions.actions.ActionRegistry;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ParentActionProvider extends Lambda<ActionRegistry> implements Function0<ActionRegistry> {
    public static final ParentActionProvider INSTANCE = new ParentActionProvider();

    ParentActionProvider() {
        super(0);
    }

    @Override
    public final ActionRegistry invoke() {
        return null;
    }
}
