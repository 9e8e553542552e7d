// Stand-in for the (unserved) Mapbox Maps package com.mapbox.maps: where a view annotation sits
// relative to its point (CENTER: centred on it, BOTTOM: standing on it).
package com.mapbox.maps;

public enum ViewAnnotationAnchor {
    CENTER,
    BOTTOM
}
