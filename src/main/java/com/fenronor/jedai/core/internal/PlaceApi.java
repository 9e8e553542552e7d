package com.fenronor.jedai.core.internal;

/** Place API provided by {@link PlaceModule}. */
public interface PlaceApi {
}
