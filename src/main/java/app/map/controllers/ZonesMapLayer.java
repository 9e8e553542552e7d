/*
 * Draws parking zones as polygons: the constructor creates a PolygonsMap bound to the given map
 * with an empty build listener, each location reply replaces its zones, and onDestroy passes
 * teardown on to it.
 */
package app.map.controllers;

import android.content.Context;

import com.belnenor.pangousa.model.UpdateLocationReply;
import com.belnenor.pangousa.model.Zone;

import java.util.List;

import app.account.PolygonsMap;

public class ZonesMapLayer implements MapLifecycle {

    public final PolygonsMap zonesLayer;
    public final Context context;
    public app.mapmarker.MapController mapContext;

    public ZonesMapLayer(Context context, app.mapmarker.MapController mapContext) {
        this.context = context;
        this.mapContext = mapContext;

        zonesLayer = new PolygonsMap(context);
        zonesLayer.setPolygonsListener(new PolygonsMap.PolygonsListener() {
            @Override
            public void onBuild(PolygonsMap.PolygonsBuildResult result) {
            }
        });
        zonesLayer.onMapReady(mapContext);
    }

    @Override
    public void onDestroy() {
        zonesLayer.onDestroy();
    }

    @Override
    public void onUpdateLocationReply(UpdateLocationReply reply) {
        // Every reply replaces the drawn zones with that reply's zone list.
        final List<Zone> zones = reply.getZones();
        zonesLayer.setZones(zones);
    }
}
