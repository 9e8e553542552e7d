package com.fenronor.jedai.core.internal;

/** Source the brand handlers read brands from. */
public interface BrandSource {
}
