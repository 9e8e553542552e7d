package com.fenronor.jedai.core.internal;

/** Configuration a {@link PlacePoint} is built with. */
public interface PlaceConfig {
}
