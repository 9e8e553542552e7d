// Stand-in for the (unserved) Mapbox Maps package com.mapbox.maps.extension.style.layers.generated.
package com.mapbox.maps.extension.style.layers.generated;

import com.mapbox.maps.extension.style.expressions.generated.Expression;
import com.mapbox.maps.extension.style.layers.Layer;
import com.mapbox.maps.extension.style.layers.properties.generated.TextAnchor;

import java.util.List;

public class SymbolLayer extends Layer {
    public SymbolLayer(String layerId, String sourceId) { super(layerId, sourceId); }

    public SymbolLayer filter(Expression filter) { return put("filter", filter); }
    public SymbolLayer iconImage(String image) { return put("icon-image", image); }
    public SymbolLayer iconImage(Expression image) { return put("icon-image", image); }
    public SymbolLayer iconAllowOverlap(boolean allow) { return put("icon-allow-overlap", allow); }
    public SymbolLayer iconIgnorePlacement(boolean ignore) { return put("icon-ignore-placement", ignore); }
    public SymbolLayer textField(String field) { return put("text-field", field); }
    public SymbolLayer textAnchor(TextAnchor anchor) { return put("text-anchor", anchor); }
    public SymbolLayer textOffset(List<Double> offset) { return put("text-offset", offset); }
    public SymbolLayer textColor(Expression color) { return put("text-color", color); }
    public SymbolLayer textSize(double size) { return put("text-size", size); }
}
