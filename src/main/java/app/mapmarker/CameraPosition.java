/*
 * Captures a snapshot of the Mapbox camera. The constructor reads center, zoom, pitch and bearing
 * once from a CameraState into plain fields. It also builds a CameraOptions from the same state so
 * the snapshot can be handed back to the map.
 */
package app.mapmarker;

import com.mapbox.maps.CameraOptions;
import com.mapbox.maps.CameraState;

public class CameraPosition {
    public final LatLng target;
    public final double zoom;
    public final double pitch;
    public final double bearing;
    public CameraOptions options;

    public CameraPosition(CameraState cameraState) {
        this.target = new LatLng(cameraState.getCenter().latitude(), cameraState.getCenter().longitude());
        this.zoom = cameraState.getZoom();
        this.pitch = cameraState.getPitch();
        this.bearing = cameraState.getBearing();
        this.options = new CameraOptions.Builder().center(cameraState.getCenter())
                .bearing(cameraState.getBearing())
                .zoom(cameraState.getZoom())
                .build();
    }

    public LatLng getTarget() {
        return target;
    }
}
