// Stand-in for the (unserved) Mapbox Maps package com.mapbox.maps: options of a view annotation;
// null fields are left unchanged by an update.
package com.mapbox.maps;

import com.mapbox.geojson.Geometry;

import java.util.List;

public final class ViewAnnotationOptions {
    private final Geometry geometry;
    private final List<ViewAnnotationAnchorConfig> variableAnchors;
    private final Boolean selected;

    private ViewAnnotationOptions(Geometry geometry, List<ViewAnnotationAnchorConfig> variableAnchors, Boolean selected) {
        this.geometry = geometry;
        this.variableAnchors = variableAnchors;
        this.selected = selected;
    }

    public Geometry getGeometry() { return geometry; }
    public List<ViewAnnotationAnchorConfig> getVariableAnchors() { return variableAnchors; }
    public Boolean getSelected() { return selected; }

    /** These options with the non-null fields of the update applied. */
    public ViewAnnotationOptions merge(ViewAnnotationOptions update) {
        return new ViewAnnotationOptions(update.geometry != null ? update.geometry : geometry,
                update.variableAnchors != null ? update.variableAnchors : variableAnchors,
                update.selected != null ? update.selected : selected);
    }

    public static final class Builder {
        private Geometry geometry;
        private List<ViewAnnotationAnchorConfig> variableAnchors;
        private Boolean selected;

        /** Kotlin callers use the geometry extension from com.mapbox.maps.viewannotation. */
        public Builder annotatedGeometry(Geometry geometry) { this.geometry = geometry; return this; }
        public Builder variableAnchors(List<ViewAnnotationAnchorConfig> anchors) { this.variableAnchors = anchors; return this; }
        public Builder selected(Boolean selected) { this.selected = selected; return this; }

        public ViewAnnotationOptions build() {
            return new ViewAnnotationOptions(geometry, variableAnchors, selected);
        }
    }
}
