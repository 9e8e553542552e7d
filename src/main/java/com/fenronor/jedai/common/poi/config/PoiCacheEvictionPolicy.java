package com.fenronor.jedai.common.poi.config;

import androidx.annotation.Keep;

/** How long cached remote POIs are kept; {@link #getValue()} is the age limit in milliseconds. */
@Keep
public enum PoiCacheEvictionPolicy {
    EVICT_NEVER(Long.MAX_VALUE),
    EVICT_AFTER_DAY(24L * 60 * 60 * 1000),
    EVICT_AFTER_WEEK(7L * 24 * 60 * 60 * 1000),
    EVICT_AFTER_MONTH(30L * 24 * 60 * 60 * 1000);

    private final long value;

    PoiCacheEvictionPolicy(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }
}
