package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.SystemTime;

/** Brand handler of type 0 in {@link BrandHandlerRegistry}. */
public final class NameBrandHandler implements BrandHandler {
    private final BrandHandlerRegistry registry;
    private final BrandSource source;
    private final BrandCache cache;
    private final SystemTime time;

    public NameBrandHandler(BrandHandlerRegistry registry, BrandSource source, BrandCache cache, SystemTime time) {
        this.registry = registry;
        this.source = source;
        this.cache = cache;
        this.time = time;
    }
}
