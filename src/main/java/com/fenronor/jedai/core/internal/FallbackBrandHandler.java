package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.SystemTime;

/** Brand handler of type 2 in {@link BrandHandlerRegistry}. */
public final class FallbackBrandHandler implements BrandHandler {
    private final BrandHandlerRegistry registry;
    private final BrandSource source;
    private final BrandCache cache;
    private final SystemTime time;

    public FallbackBrandHandler(BrandHandlerRegistry registry, BrandSource source, BrandCache cache, SystemTime time) {
        this.registry = registry;
        this.source = source;
        this.cache = cache;
        this.time = time;
    }
}
