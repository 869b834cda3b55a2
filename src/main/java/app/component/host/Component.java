/*
 * Marker type with no members, returned by the component factory.
 */
package app.component.host;

public interface Component {

}
