// Stand-in for the (unserved) Mapbox Maps package com.mapbox.maps.extension.style.layers.generated.
package com.mapbox.maps.extension.style.layers.generated;

import com.mapbox.maps.extension.style.expressions.generated.Expression;
import com.mapbox.maps.extension.style.layers.Layer;
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap;
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin;

public class LineLayer extends Layer {
    public LineLayer(String layerId, String sourceId) { super(layerId, sourceId); }

    public LineLayer sourceLayer(String sourceLayer) { return put("source-layer", sourceLayer); }
    public LineLayer filter(Expression filter) { return put("filter", filter); }
    public LineLayer lineCap(LineCap lineCap) { return put("line-cap", lineCap); }
    public LineLayer lineJoin(LineJoin lineJoin) { return put("line-join", lineJoin); }
    public LineLayer lineOpacity(double opacity) { return put("line-opacity", opacity); }
    public LineLayer lineWidth(double width) { return put("line-width", width); }
    public LineLayer lineColor(int color) { return put("line-color", color); }
}
