// Stand-in for the (unserved) Mapbox Maps package com.mapbox.maps: a query hit and its layers.
package com.mapbox.maps;

import java.util.List;

public final class QueriedRenderedFeature {
    private final QueriedFeature queriedFeature;
    private final List<String> layers;

    public QueriedRenderedFeature(QueriedFeature queriedFeature, List<String> layers) {
        this.queriedFeature = queriedFeature;
        this.layers = layers;
    }

    public QueriedFeature getQueriedFeature() { return queriedFeature; }
    public List<String> getLayers() { return layers; }
}
