// Stand-in for the (unserved) Mapbox Maps package com.mapbox.maps: the map of a MapView. It holds
// the style and the camera and projects between coordinates and pixels (Web Mercator, 512 px
// tiles, no bearing or pitch applied); nothing is drawn.
package com.mapbox.maps;

import android.os.Handler;
import android.os.Looper;

import com.mapbox.bindgen.Expected;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Point;
import com.mapbox.maps.extension.style.layers.Layer;
import com.mapbox.maps.extension.style.sources.Source;
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource;
import com.mapbox.turf.TurfMeasurement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MapboxMap {
    private static final double TILE_SIZE = 512;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final MapView view;
    private Style style;
    private final List<Style.OnStyleLoaded> waitingForStyle = new ArrayList<>();
    private CameraState camera = new CameraState(Point.fromLngLat(0, 0), new EdgeInsets(0, 0, 0, 0), 0, 0, 0);
    private final List<Runnable> cameraListeners = new CopyOnWriteArrayList<>();
    private boolean valid = true;

    MapboxMap(MapView view) {
        this.view = view;
    }

    /**
     * A new style replaces the old one with everything added to it. As with the renderer, it is loaded after the
     * caller returns: on the main thread's next turn.
     */
    public void loadStyle(String styleUri, Style.OnStyleLoaded onStyleLoaded) {
        MAIN.post(() -> {
            style = new Style(styleUri);
            List<Style.OnStyleLoaded> waiting = new ArrayList<>(waitingForStyle);
            waitingForStyle.clear();
            if (onStyleLoaded != null) onStyleLoaded.onStyleLoaded(style);
            for (Style.OnStyleLoaded callback : waiting) callback.onStyleLoaded(style);
        });
    }

    public void loadStyleUri(String styleUri, Style.OnStyleLoaded onStyleLoaded) {
        loadStyle(styleUri, onStyleLoaded);
    }

    public void loadStyleUri(String styleUri) {
        loadStyle(styleUri, null);
    }

    /** Runs at once when a style is loaded, else when the next one is. */
    public void getStyle(Style.OnStyleLoaded onStyleLoaded) {
        if (style != null) onStyleLoaded.onStyleLoaded(style);
        else waitingForStyle.add(onStyleLoaded);
    }

    public Style getStyle() { return style; }

    public Style getStyleDeprecated() { return style; }

    public CameraState getCameraState() { return camera; }

    public void setCamera(CameraOptions options) {
        camera = camera.with(options);
        for (Runnable listener : cameraListeners) listener.run();
    }

    /** Listeners run after every camera or size change. */
    public void addOnCameraChangeListener(Runnable listener) { cameraListeners.add(listener); }

    void onSizeChanged() {
        for (Runnable listener : cameraListeners) listener.run();
    }

    public boolean isValid() { return valid; }

    void destroy() {
        valid = false;
        cameraListeners.clear();
    }

    /** The plugins of the MapView this map belongs to. */
    public <T> T getPlugin(String pluginId) { return view.getPlugin(pluginId); }

    public ScreenCoordinate pixelForCoordinate(Point point) {
        double world = worldSize(camera.getZoom());
        Point c = camera.getCenter();
        return new ScreenCoordinate(centerX() + (mercatorX(point.longitude()) - mercatorX(c.longitude())) * world,
                centerY() + (mercatorY(point.latitude()) - mercatorY(c.latitude())) * world);
    }

    public Point coordinateForPixel(ScreenCoordinate pixel) {
        double world = worldSize(camera.getZoom());
        Point c = camera.getCenter();
        return Point.fromLngLat(longitude(mercatorX(c.longitude()) + (pixel.getX() - centerX()) / world),
                latitude(mercatorY(c.latitude()) + (pixel.getY() - centerY()) / world));
    }

    /** The camera that fits all points into the view less the padding. */
    public CameraOptions cameraForCoordinates(List<Point> points, EdgeInsets padding, double bearing, double pitch) {
        CameraOptions.Builder builder = new CameraOptions.Builder().padding(padding).bearing(bearing).pitch(pitch);
        if (points.isEmpty()) return builder.build();
        double minX = 1, maxX = 0, minY = 1, maxY = 0;
        for (Point p : points) {
            minX = Math.min(minX, mercatorX(p.longitude()));
            maxX = Math.max(maxX, mercatorX(p.longitude()));
            minY = Math.min(minY, mercatorY(p.latitude()));
            maxY = Math.max(maxY, mercatorY(p.latitude()));
        }
        double width = view.getWidth() - padding.getLeft() - padding.getRight();
        double height = view.getHeight() - padding.getTop() - padding.getBottom();
        double zoom = camera.getZoom();
        if (width > 0 && height > 0) {
            double scale = Math.min(width / Math.max(maxX - minX, 1e-9), height / Math.max(maxY - minY, 1e-9));
            zoom = Math.max(0, Math.min(22, Math.log(scale / worldSize(0)) / Math.log(2)));
        }
        return builder.zoom(zoom).center(Point.fromLngLat(longitude((minX + maxX) / 2), latitude((minY + maxY) / 2))).build();
    }

    /**
     * Hits are features of the layers' GeoJSON sources whose bounds meet the box, topmost first.
     * Layer filters are not applied.
     */
    public void queryRenderedFeatures(RenderedQueryGeometry geometry, RenderedQueryOptions options,
                                      QueryRenderedFeaturesCallback callback) {
        List<QueriedRenderedFeature> hits = new ArrayList<>();
        ScreenBox box = geometry.getScreenBox();
        List<Layer> layers = style != null ? new ArrayList<>(style.getStyleLayers()) : new ArrayList<>();
        Collections.reverse(layers);
        for (Layer layer : layers) {
            if (options.getLayerIds() != null && !options.getLayerIds().contains(layer.getLayerId())) continue;
            Source source = style.getStyleSource(layer.getSourceId());
            if (!(source instanceof GeoJsonSource)) continue;
            for (Feature feature : ((GeoJsonSource) source).getFeatures()) {
                if (feature.geometry() != null && meets(TurfMeasurement.bbox(feature.geometry()), box)) {
                    hits.add(new QueriedRenderedFeature(new QueriedFeature(feature)));
                }
            }
        }
        callback.run(Expected.success(hits));
    }

    private boolean meets(double[] bbox, ScreenBox box) {
        ScreenCoordinate a = pixelForCoordinate(Point.fromLngLat(bbox[0], bbox[1]));
        ScreenCoordinate b = pixelForCoordinate(Point.fromLngLat(bbox[2], bbox[3]));
        return Math.max(a.getX(), b.getX()) >= box.getMin().getX() && Math.min(a.getX(), b.getX()) <= box.getMax().getX()
                && Math.max(a.getY(), b.getY()) >= box.getMin().getY() && Math.min(a.getY(), b.getY()) <= box.getMax().getY();
    }

    private double worldSize(double zoom) {
        return TILE_SIZE * view.getResources().getDisplayMetrics().density * Math.pow(2, zoom);
    }

    private double centerX() {
        EdgeInsets p = camera.getPadding();
        return p.getLeft() + (view.getWidth() - p.getLeft() - p.getRight()) / 2;
    }

    private double centerY() {
        EdgeInsets p = camera.getPadding();
        return p.getTop() + (view.getHeight() - p.getTop() - p.getBottom()) / 2;
    }

    private static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static double longitude(double x) {
        return x * 360 - 180;
    }

    private static double latitude(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }
}
