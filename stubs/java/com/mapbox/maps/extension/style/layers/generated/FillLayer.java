// Stand-in for the (unserved) Mapbox Maps package com.mapbox.maps.extension.style.layers.generated.
package com.mapbox.maps.extension.style.layers.generated;

import com.mapbox.maps.extension.style.expressions.generated.Expression;
import com.mapbox.maps.extension.style.layers.Layer;

public class FillLayer extends Layer {
    public FillLayer(String layerId, String sourceId) { super(layerId, sourceId); }

    public FillLayer filter(Expression filter) { return put("filter", filter); }
    public FillLayer fillColor(int color) { return put("fill-color", color); }
    public FillLayer fillColor(Expression color) { return put("fill-color", color); }
    public FillLayer fillOutlineColor(Expression color) { return put("fill-outline-color", color); }
    public FillLayer fillOpacity(Expression opacity) { return put("fill-opacity", opacity); }
    public FillLayer fillOpacity(double opacity) { return put("fill-opacity", opacity); }
}
