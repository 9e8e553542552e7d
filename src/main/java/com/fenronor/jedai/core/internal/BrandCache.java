package com.fenronor.jedai.core.internal;

/** Cache the brand handlers keep brands in. */
public interface BrandCache {
}
