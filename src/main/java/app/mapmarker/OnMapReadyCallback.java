/*
 * Callback that receives the MapController once it is available through MapHost.getMapAsync.
 */
package app.mapmarker;

public interface OnMapReadyCallback {
  void onMapReady(MapController mapController);
}
