package com.fenronor.jedai.core.internal;

/** Implementation bound as the {@link PlaceApi}. */
public interface PlaceApiImpl extends PlaceApi {
}
