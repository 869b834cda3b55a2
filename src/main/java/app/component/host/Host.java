/*
 * Marker interface with no members, implemented by the activity and fragment wrappers.
 */
package app.component.host;

public interface Host {
}
