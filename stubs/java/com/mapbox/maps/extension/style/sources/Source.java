// Stand-in for the (unserved) Mapbox Maps package com.mapbox.maps.extension.style.sources: a style source.
package com.mapbox.maps.extension.style.sources;

public abstract class Source {
    private final String sourceId;

    protected Source(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceId() { return sourceId; }
}
