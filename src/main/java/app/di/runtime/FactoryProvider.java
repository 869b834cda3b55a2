package app.di.runtime;

/**
 * Adds no members of its own and only marks factory implementations.
 */
public interface FactoryProvider<T> extends i.a.a<T> {
}
