/*
 * A placed map marker exposing its position and an arbitrary tag object.
 */
package app.mapmarker;

public interface Marker {
  LatLng getPosition();

  Object getTag();
}
