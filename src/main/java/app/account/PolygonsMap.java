/*
 * Draws the polygons of a list of zones on a map controller, with the selected zone drawn more
 * opaque. setZones and setSelectedZone request a rebuild through a Handler message delayed by 100
 * ms, and requests that come close together fold into one build. Without a controller, the request
 * waits in pendingRebuild until onMapReady. handleMessage builds a tree of PolygonsBuildResult,
 * then ZoneEntry, then PolygonTag, where every coordinate is recorded at all three levels, and it
 * adds one clickable map polygon per non-empty polygon, tagged with its PolygonTag. The finished
 * result goes to the PolygonsListener.
 */
package app.account;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.belnenor.pangousa.model.Polygon;
import com.belnenor.pangousa.model.Zone;

import app.mapmarker.LatLng;
import app.mapmarker.LatLngBounds;
import app.mapmarker.MapController;
import app.mapmarker.OnMapReadyCallback;
import app.mapmarker.Polygon2;
import app.mapmarker.PolygonOptions;
import app.ui.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PolygonsMap implements OnMapReadyCallback, Handler.Callback {
    /**
     * Built with this as its Callback, so messages land in handleMessage on the looper of the
     * constructing thread; only message code 0 is used.
     */
    public Handler handler;
    public MapController mapController;
    public List<Zone> zones;
    public Context context;
    public PolygonsListener listener;
    /**
     * Set when a rebuild is requested before the controller exists; onMapReady checks it to start
     * the build.
     */
    public boolean pendingRebuild;
    public Zone selectedZone;
    /**
     * The last finished build; when it is non-null, polygons from an earlier build are on the map,
     * so the next build clears the controller first.
     */
    public PolygonsBuildResult buildResult;

    public PolygonsMap(Context context2) {
        context = context2;
        handler = new Handler(this);
    }

    // True when both lists have the same size and every zone of zones2 is contained in zones1.
    public final boolean zonesEqual(List<Zone> zones1, List<Zone> zones2) {
        // With a non-null zones2, as setZones passes it, a null zones1 returns false; order is
        // ignored and elements are matched with Zone.equals, so [A, B] against [B, A] counts as
        // equal.
        if((zones1 != null || zones2 == null) && (zones1 == null || zones2 != null)) {
            if(zones1.size() != zones2.size()) {
                return false;
            }
            for(Zone next : zones2) {
                if(!zones1.contains(next)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    // Debounces rebuilds; if the map is not ready yet, the rebuild waits for onMapReady.
    public final void scheduleBuild() {
        // Removing any pending message before sending a new one means that calls within 100 ms of
        // each other produce one build; for example, setZones followed at once by setSelectedZone
        // builds once, 100 ms after the second call.
        handler.removeMessages(0);
        if(mapController != null) {
            handler.sendEmptyMessageDelayed(0, 100);
        } else {
            pendingRebuild = true;
        }
    }

    /**
     * Keeps the red, green and blue of color and replaces its alpha; for example, alpha 128 on
     * opaque red 0xFFFF0000 gives 0x80FF0000.
     */
    public final int colorWithAlpha(int alpha, int color) {
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    public void clear() {
        zones = null;
        selectedZone = null;
        if(mapController != null) {
            mapController.clear();
        }
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // An exception anywhere in the build is logged and stops the rest of it; buildResult then
        // keeps the previous build, and the message is still reported as handled.
        try {
            if(mapController != null && zones != null) {
                if(buildResult != null) {
                    mapController.clear();
                }
                PolygonsBuildResult buildResult2 = new PolygonsBuildResult();
                for(Zone zone : zones) {
                    // A ZoneEntry is made for every zone, even one with no polygons, so
                    // zoneEntries follows the order and count of zones.
                    ZoneEntry currZoneInfo = new ZoneEntry(zone);
                    buildResult2.addZoneInfo(currZoneInfo);
                    boolean isSelectedZone = false;
                    // The selection is compared with equals, so a different instance equal to
                    // selectedZone still counts as selected.
                    if(selectedZone != null && selectedZone.equals(zone)) {
                        isSelectedZone = true;
                    }
                    if(isSelectedZone) {
                        buildResult2.selectedZone = currZoneInfo;
                    }
                    if(zone.polygons != null && !zone.polygons.isEmpty()) {
                        Iterator<Polygon> it = zone.polygons.iterator();
                        while (it.hasNext()) {
                            Polygon polygon = it.next();
                            // A tag is linked for every polygon, even one with no coordinates;
                            // such a tag gets no points and no map polygon, so its getLatLngBounds
                            // returns null.
                            PolygonTag currPolygonInfo = new PolygonTag(polygon);
                            // addZoneInfo and addPolygon must run before the include calls below,
                            // because PolygonTag.include forwards to zoneEntry and
                            // ZoneEntry.include forwards to result.
                            currZoneInfo.addPolygon(currPolygonInfo);
                            if(polygon.coordinates != null && !polygon.coordinates.isEmpty()) {
                                PolygonOptions googlePolygonOptions = new PolygonOptions();
                                boolean isSelectedPolygon = false;
                                if(isSelectedZone) {
                                    // The selected zone gets fill alpha 128 and stroke alpha 180;
                                    // every other zone gets 80 and 100; the stroke width is 4 for
                                    // both.
                                    googlePolygonOptions.fillColor(colorWithAlpha(128, polygon.fill_color));
                                    googlePolygonOptions.strokeWidth(4);
                                    googlePolygonOptions.strokeColor(colorWithAlpha(180, polygon.line_color));
                                    isSelectedPolygon = true;
                                }
                                if(!isSelectedPolygon) {
                                    googlePolygonOptions.fillColor(colorWithAlpha(80, polygon.fill_color));
                                    googlePolygonOptions.strokeWidth(4);
                                    googlePolygonOptions.strokeColor(colorWithAlpha(100, polygon.line_color));
                                }
                                Iterator<com.belnenor.pangousa.model.Coordinates> it2 = polygon.coordinates.iterator();
                                while(it2.hasNext()) {
                                    com.belnenor.pangousa.model.Coordinates nextCoords = it2.next();
                                    LatLng latLng = nextCoords.getLatLng();
                                    googlePolygonOptions.add(latLng);
                                    // Each point is recorded in the polygon's tag, its zone entry
                                    // and the build result, so bounds can be computed at any of
                                    // these levels.
                                    currPolygonInfo.include(latLng);
                                }
                                // The tag lets a click on the drawn polygon be traced back to its
                                // PolygonTag, and from there to its zone and model polygon.
                                googlePolygonOptions.setTag(currPolygonInfo);
                                googlePolygonOptions.clickable(true);
                                currPolygonInfo.setGoogleMapsPolygon(mapController.addPolygon(googlePolygonOptions));
                            }
                        }
                    }
                }
                // Stored only after the whole loop, and the listener receives this same object.
                buildResult = buildResult2;
                if(listener != null) {
                    listener.onBuild(buildResult2);
                }
            }
        } catch(Exception e) {
            Logger.logException(e);
        }
        return true;
    }

    public boolean isEmpty() {
        List<Zone> list = zones;
        return list == null || list.isEmpty();
    }

    /**
     * Removing the pending message keeps a queued build from running afterwards; with the
     * controller nulled, a later scheduleBuild only sets pendingRebuild.
     */
    public void onDestroy() {
        clear();
        handler.removeMessages(0);
        mapController = null;
    }

    @Override
    public void onMapReady(MapController controller) {
        mapController = controller;
        if(pendingRebuild) {
            scheduleBuild();
        }
    }

    public void setPolygonsListener(PolygonsListener listener2) {
        listener = listener2;
    }

    public void setSelectedZone(Zone zone) {
        selectedZone = zone;
        scheduleBuild();
    }

    /**
     * A null or empty list clears the map instead of scheduling a build, and a list equal by
     * zonesEqual, such as a reordered copy, causes no rebuild.
     */
    public void setZones(List<Zone> list) {
        if(list != null && !list.isEmpty()) {
            if(!zonesEqual(zones, list)) {
                zones = list;
                scheduleBuild();
            }
        } else {
            clear();
        }
    }

    public interface PolygonsListener {
        void onBuild(PolygonsBuildResult result);
    }

    /**
     * The root of one build; points gathers every coordinate of every drawn polygon across all
     * zones.
     */
    public class PolygonsBuildResult {
        public ZoneEntry selectedZone;
        public List<ZoneEntry> zoneEntries = new ArrayList<>();
        public List<LatLng> points = new ArrayList<>();

        public PolygonsBuildResult() {
        }

        public boolean addZoneInfo(ZoneEntry info) {
            info.result = this;
            return zoneEntries.add(info);
        }

        public ZoneEntry getSelectedZone() {
            return selectedZone;
        }

        public boolean hasSelectedZone() {
            return selectedZone != null;
        }

        public void include(LatLng latLng) {
            points.add(latLng);
        }
    }

    public class ZoneEntry {
        public PolygonsBuildResult result;
        public List<PolygonTag> polygonEntries = new ArrayList<>();
        public List<LatLng> points = new ArrayList<>();
        public Zone zone;

        public ZoneEntry(Zone zone2) {
            zone = zone2;
        }

        public boolean addPolygon(PolygonTag polygonInfo) {
            polygonInfo.zoneEntry = this;
            return polygonEntries.add(polygonInfo);
        }

        /**
         * Returns the tag with the smallest getDistance, and on a tie the earlier one wins; for
         * distances 30, 10 and 10 it returns the second; it returns null when the zone has no
         * polygons.
         */
        public PolygonTag getNearestPolygon() {
            PolygonTag polygon = null;
            for (PolygonTag polygonEntry : polygonEntries) {
                if(polygon == null || polygonEntry.getDistance() < polygon.getDistance()) {
                    polygon = polygonEntry;
                }
            }
            return polygon;
        }

        public void include(LatLng latLng) {
            points.add(latLng);
            result.include(latLng);
        }
    }

    public class PolygonTag {
        public Polygon polygon;
        public Polygon2 googlePolygon;
        public ZoneEntry zoneEntry;
        public List<LatLng> points = new ArrayList<>();

        /**
         * zoneEntry is filled by ZoneEntry.addPolygon, not by this constructor.
         */
        public PolygonTag(Polygon polygon2) {
            zoneEntry = zoneEntry;
            polygon = polygon2;
        }

        public int getDistance() {
            return polygon.getDistance();
        }

        /**
         * The bounds cover the polygon's points plus the optional center point, so both fit in one
         * view; null when the polygon has no points.
         */
        public LatLngBounds getLatLngBounds(LatLng centerPoint) {
            if(!points.isEmpty()) {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                Iterator<LatLng> it = points.iterator();
                while(it.hasNext()) {
                    builder.include(it.next());
                }
                if(centerPoint != null) {
                    builder.include(centerPoint);
                }
                return builder.build();
            }
            return null;
        }

        public Polygon getPolygon() {
            return polygon;
        }

        public Zone getZone() {
            // Depends on zoneEntry having been set by ZoneEntry.addPolygon.
            return zoneEntry.zone;
        }

        public void include(LatLng latLng) {
            points.add(latLng);
            zoneEntry.include(latLng);
        }

        public void setGoogleMapsPolygon(Polygon2 polygon) {
            googlePolygon = polygon;
        }
    }
}
