package com.fenronor.jedai.core.internal;

/** Repository of places; LocationModule provides it as the GeohashIndex. */
public interface PlacesRepository extends GeohashIndex {
}
