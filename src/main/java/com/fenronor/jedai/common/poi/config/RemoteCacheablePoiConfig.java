package com.fenronor.jedai.common.poi.config;

import androidx.annotation.Keep;

import com.fenronor.jedai.common.poi.SmartPoiAlgorithmType;

/** A provider whose POIs are fetched from a server and cached per geohash cell. */
@Keep
public abstract class RemoteCacheablePoiConfig extends PoiProviderConfig {
    private final String identifier;
    private final int geoHashPrecision;
    private final PoiCacheEvictionPolicy evictionPolicy;

    protected RemoteCacheablePoiConfig(SmartPoiAlgorithmType algorithmType, String identifier, int geoHashPrecision,
                                       PoiCacheEvictionPolicy evictionPolicy) {
        super(algorithmType);
        this.identifier = identifier;
        this.geoHashPrecision = geoHashPrecision;
        this.evictionPolicy = evictionPolicy;
    }

    /** Names this provider's cache. */
    public String getIdentifier() {
        return identifier;
    }

    public int getGeoHashPrecision() {
        return geoHashPrecision;
    }

    public PoiCacheEvictionPolicy getEvictionPolicy() {
        return evictionPolicy;
    }
}
