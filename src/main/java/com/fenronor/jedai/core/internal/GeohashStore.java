package com.fenronor.jedai.core.internal;

/** Stores geohashes for the geohash monitor. */
public interface GeohashStore {
}
