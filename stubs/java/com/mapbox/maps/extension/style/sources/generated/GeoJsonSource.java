// Stand-in for the (unserved) Mapbox Maps package com.mapbox.maps.extension.style.sources.generated:
// a source holding GeoJSON features.
package com.mapbox.maps.extension.style.sources.generated;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.maps.extension.style.sources.Source;

import java.util.Collections;
import java.util.List;

public class GeoJsonSource extends Source {
    private volatile FeatureCollection data;

    private GeoJsonSource(String sourceId, FeatureCollection data) {
        super(sourceId);
        this.data = data;
    }

    /** Replaces the data. */
    public GeoJsonSource featureCollection(FeatureCollection data) {
        this.data = data;
        return this;
    }

    public FeatureCollection getData() { return data; }

    public List<Feature> getFeatures() {
        List<Feature> features = data != null ? data.features() : null;
        return features != null ? features : Collections.emptyList();
    }

    public static final class Builder {
        private final String sourceId;
        private FeatureCollection data;

        public Builder(String sourceId) { this.sourceId = sourceId; }

        public Builder featureCollection(FeatureCollection data) { this.data = data; return this; }

        public GeoJsonSource build() { return new GeoJsonSource(sourceId, data); }
    }
}
