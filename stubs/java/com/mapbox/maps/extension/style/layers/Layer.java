// Stand-in for the (unserved) Mapbox Maps package com.mapbox.maps.extension.style.layers: a style
// layer drawing one source, with its paint and layout properties by style-spec name.
package com.mapbox.maps.extension.style.layers;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Layer {
    private final String layerId;
    private final String sourceId;
    private final Map<String, Object> properties = new LinkedHashMap<>();

    protected Layer(String layerId, String sourceId) {
        this.layerId = layerId;
        this.sourceId = sourceId;
    }

    public String getLayerId() { return layerId; }

    public String getSourceId() { return sourceId; }

    public Map<String, Object> getProperties() { return Collections.unmodifiableMap(properties); }

    @SuppressWarnings("unchecked")
    protected <T extends Layer> T put(String name, Object value) {
        properties.put(name, value);
        return (T) this;
    }
}
