package com.fenronor.jedai.core.internal;

/** Brand ids a {@link PlacesRecorder} records with. */
public interface BrandIdStore {
}
