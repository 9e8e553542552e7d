// Stand-in for the (unserved) Mapbox Maps package com.mapbox.maps: a query hit.
package com.mapbox.maps;

public final class QueriedRenderedFeature {
    private final QueriedFeature queriedFeature;

    public QueriedRenderedFeature(QueriedFeature queriedFeature) {
        this.queriedFeature = queriedFeature;
    }

    public QueriedFeature getQueriedFeature() { return queriedFeature; }
}
