/*
 * Holds a latitude and longitude pair built from raw values, an Android Location or a GeoJSON
 * Point, and lazily converts itself to a Mapbox Point that is cached on first use.
 */
package app.mapmarker;

import android.location.Location;

import com.mapbox.geojson.Point;

public class LatLng {

  public double latitude;
  public double longitude;
  public Point point;

  public LatLng(double latitude, double longitude) {
    this.latitude = latitude;
    this.longitude = longitude;
  }

  public double getLatitude() {
    return latitude;
  }

  public double getLongitude() {
    return longitude;
  }

  public Point getMapboxPoint() {
    if (point == null) {
      // Built only once, so later changes to the public latitude or longitude fields are not
      // reflected in the cached Point; fromLngLat takes longitude first.
      point = Point.fromLngLat(longitude, latitude);
    }
    return point;
  }

  public LatLng(Location location) {
    latitude = location.getLatitude();
    longitude = location.getLongitude();
  }

  public LatLng(Point point) {
    latitude = point.latitude();
    longitude = point.longitude();
  }
}
