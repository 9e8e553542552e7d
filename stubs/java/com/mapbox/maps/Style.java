// Stand-in for the (unserved) Mapbox Maps package com.mapbox.maps: a loaded style holding its
// runtime sources, layers (bottom to top), images and lights. No style JSON is fetched, so only
// what the app adds is in it.
package com.mapbox.maps;

import android.graphics.Bitmap;

import com.mapbox.maps.extension.style.layers.Layer;
import com.mapbox.maps.extension.style.sources.Source;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Style {
    public static final String MAPBOX_STREETS = "mapbox://styles/mapbox/streets-v12";

    private final String styleURI;
    private final Map<String, Source> sources = new LinkedHashMap<>();
    private final List<Layer> layers = new ArrayList<>();
    private final Map<String, Bitmap> images = new HashMap<>();
    private final List<Object> lights = new ArrayList<>();

    Style(String styleURI) {
        this.styleURI = styleURI;
    }

    public String getStyleURI() { return styleURI; }

    public boolean styleLayerExists(String layerId) { return indexOf(layerId) >= 0; }

    public boolean styleSourceExists(String sourceId) { return sources.containsKey(sourceId); }

    public boolean removeStyleLayer(String layerId) {
        int index = indexOf(layerId);
        if (index >= 0) layers.remove(index);
        return index >= 0;
    }

    public boolean removeStyleSource(String sourceId) { return sources.remove(sourceId) != null; }

    public void addImage(String imageId, Bitmap bitmap) { images.put(imageId, bitmap); }

    public Layer getStyleLayer(String layerId) {
        int index = indexOf(layerId);
        return index >= 0 ? layers.get(index) : null;
    }

    /** Bottom to top. */
    public List<Layer> getStyleLayers() { return Collections.unmodifiableList(layers); }

    /** On top, or directly above / below the given layer, which must exist; ids are unique. */
    public void addStyleLayer(Layer layer, String above, String below) {
        if (styleLayerExists(layer.getLayerId())) {
            throw new IllegalStateException("Layer " + layer.getLayerId() + " already exists");
        }
        String anchor = above != null ? above : below;
        int index = layers.size();
        if (anchor != null) {
            index = indexOf(anchor);
            if (index < 0) throw new IllegalStateException("Layer " + anchor + " not found");
            if (above != null) index++;
        }
        layers.add(index, layer);
    }

    public Source getStyleSource(String sourceId) { return sources.get(sourceId); }

    public void addStyleSource(Source source) {
        if (sources.containsKey(source.getSourceId())) {
            throw new IllegalStateException("Source " + source.getSourceId() + " already exists");
        }
        sources.put(source.getSourceId(), source);
    }

    public void setStyleLights(List<?> newLights) {
        lights.clear();
        lights.addAll(newLights);
    }

    private int indexOf(String layerId) {
        for (int i = 0; i < layers.size(); i++) {
            if (layers.get(i).getLayerId().equals(layerId)) return i;
        }
        return -1;
    }

    public interface OnStyleLoaded {
        void onStyleLoaded(Style style);
    }
}
