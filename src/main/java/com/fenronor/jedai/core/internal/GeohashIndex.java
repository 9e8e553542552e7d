package com.fenronor.jedai.core.internal;

/** Index of places by geohash, provided by LocationModule. */
public interface GeohashIndex {
}
