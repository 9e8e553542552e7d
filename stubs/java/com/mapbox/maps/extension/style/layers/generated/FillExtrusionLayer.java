// Stand-in for the (unserved) Mapbox Maps package com.mapbox.maps.extension.style.layers.generated.
package com.mapbox.maps.extension.style.layers.generated;

import com.mapbox.maps.extension.style.expressions.generated.Expression;
import com.mapbox.maps.extension.style.layers.Layer;

public class FillExtrusionLayer extends Layer {
    public FillExtrusionLayer(String layerId, String sourceId) { super(layerId, sourceId); }

    public FillExtrusionLayer sourceLayer(String sourceLayer) { return put("source-layer", sourceLayer); }
    public FillExtrusionLayer filter(Expression filter) { return put("filter", filter); }
    public FillExtrusionLayer minZoom(double minZoom) { return put("minzoom", minZoom); }
    public FillExtrusionLayer fillExtrusionColor(int color) { return put("fill-extrusion-color", color); }
    public FillExtrusionLayer fillExtrusionHeight(Expression height) { return put("fill-extrusion-height", height); }
    public FillExtrusionLayer fillExtrusionBase(Expression base) { return put("fill-extrusion-base", base); }
    public FillExtrusionLayer fillExtrusionOpacity(double opacity) { return put("fill-extrusion-opacity", opacity); }
    public FillExtrusionLayer fillExtrusionAmbientOcclusionIntensity(double v) { return put("fill-extrusion-ambient-occlusion-intensity", v); }
    public FillExtrusionLayer fillExtrusionAmbientOcclusionRadius(double v) { return put("fill-extrusion-ambient-occlusion-radius", v); }
    public FillExtrusionLayer fillExtrusionEdgeRadius(double v) { return put("fill-extrusion-edge-radius", v); }
}
