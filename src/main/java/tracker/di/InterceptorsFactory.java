/*
 * Dependency-injection factory that asks TrackerModule for its plain interceptor set on every get;
 * the module's own method returns an empty set, so only a subclass adds interceptors here.
 */
package tracker.di;

import app.di.runtime.FactoryProvider;
import app.di.runtime.Preconditions;

import java.util.Set;

import okhttp3.Interceptor;

public final class InterceptorsFactory implements FactoryProvider<Set<Interceptor>> {
    private final TrackerModule module;

    public InterceptorsFactory(TrackerModule module) {
        this.module = module;
    }

    @Override
    public Set<Interceptor> get() {
        return Preconditions.checkProvidesNotNull(module.provideInterceptors());
    }

    public static InterceptorsFactory create(TrackerModule module) {
        return new InterceptorsFactory(module);
    }
}
