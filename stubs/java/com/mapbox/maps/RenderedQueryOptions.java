// Stand-in for the (unserved) Mapbox Maps package com.mapbox.maps: which layers a query covers
// (null: all).
package com.mapbox.maps;

import com.mapbox.maps.extension.style.expressions.generated.Expression;

import java.util.List;

public final class RenderedQueryOptions {
    private final List<String> layerIds;
    private final Expression filter;

    public RenderedQueryOptions(List<String> layerIds, Expression filter) {
        this.layerIds = layerIds;
        this.filter = filter;
    }

    public List<String> getLayerIds() { return layerIds; }
    public Expression getFilter() { return filter; }
}
