/*
 * Declares the operations the app needs from a map view: adding and removing markers and polygons,
 * moving or animating the camera to a point or to LatLngBounds, toggling a heat map, placing the
 * logo and attribution, and registering click and camera listeners. Callers receive an instance
 * through OnMapReadyCallback.
 */
package app.mapmarker;

import android.location.Location;

public interface MapController {

  Marker addMarker(MapMarker marker);

  Polygon2 addPolygon(PolygonOptions polygonOptions);

  void animateCamera(LatLng latLng, float zoom);

  void animateCamera(LatLngBounds latLngBounds, int padding);

  void animateCamera(LatLngBounds latLngBounds, int width, int height, int padding);

  void clear();

  CameraPosition getCameraPosition();

  void hideHeatMap();

  /**
   * Accepts a CameraPosition such as the one returned by getCameraPosition, whose options field
   * carries center, bearing and zoom.
   */
  void moveCamera(CameraPosition cameraPosition);

  void moveCamera(LatLng latLng, float zoom);

  void onLocationChanged(Location location);

  void removeMarker(Marker marker);

  void removeOnPolygonClickListener(OnPolygonClickListener listener);

  void setAttributionMargins(int top, int right, int bottom, int left);

  void setLogoMargins(int top, int right, int bottom, int left);

  void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener);

  void setOnInfoWindowClickListener(OnInfoWindowClickListener listener);

  void setOnMarkerClickListener(OnMarkerClickListener listener);

  void setOnNavigationAvailableListener(OnNavigationAvailableListener listener);

  void setOnPolygonClickListener(OnPolygonClickListener listener);

  void showHeatMap();

  interface OnCameraMoveStartedListener {

    void onCameraMoveStarted(int reason);
  }

  interface OnInfoWindowClickListener {

    void onInfoWindowClick(Marker marker);
  }

  interface OnMarkerClickListener {

    boolean onMarkerClick(Marker marker);
  }

  interface OnNavigationAvailableListener {

    void onNavigationAvailable(boolean available);
  }
}
