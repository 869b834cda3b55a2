/*
 * Koin creator that builds a PrefsStore from the Context resolved in the calling scope.
 * KoinModuleDefinition registers it as a root-scope singleton, so a Context has to be bound in
 * Koin before the first lookup.
 */
package app.di;

import android.content.Context;

import app.device.PrefsStore;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class StoreSingletonFactory extends Lambda<PrefsStore> implements Function2<Scope, ParametersHolder, PrefsStore> {
    public static final StoreSingletonFactory INSTANCE = new StoreSingletonFactory();

    StoreSingletonFactory() {
        super(2);
    }

    @Override
    public final PrefsStore invoke(Scope scope, ParametersHolder parameters) {
        // Parameters are ignored; only the scope is used to resolve the Context.
        return new PrefsStore(scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null));
    }
}
