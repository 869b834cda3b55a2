/*
 * Abstract BundleProperty base for fragment argument delegates; it adds nothing.
 */
package app.fragment;

public abstract class ArgDelegate<T> extends BundleProperty<T> {
}
