/*
 * Marks providers that are factories, adding nothing beyond Provider's get.
 */
package app.di.runtime;

import javax.inject.Provider;

public interface FactoryProvider<T> extends Provider<T> {
}
