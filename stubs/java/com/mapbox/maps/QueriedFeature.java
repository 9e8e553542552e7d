// Stand-in for the (unserved) Mapbox Maps package com.mapbox.maps: a feature found by a query.
package com.mapbox.maps;

import com.mapbox.geojson.Feature;

public final class QueriedFeature {
    private final Feature feature;

    public QueriedFeature(Feature feature) {
        this.feature = feature;
    }

    public Feature getFeature() { return feature; }
}
