package com.fenronor.jedai.common.poi.config;

import androidx.annotation.Keep;

import com.fenronor.jedai.common.poi.SmartPoiAlgorithmType;

/** Remote POI lookup around a location ({@link SmartPoiAlgorithmType#Algorithm_1}) with optional filters. */
@Keep
public final class PoiAlgorithmType1Config extends RemoteCacheablePoiConfig {
    private final String url;
    private final int radius;
    private final int typeLimit;
    private final int limitForSmallPois;
    private final int limitForBigPois;
    private final int hint;
    private final int version;
    private final String[] typesFilter;
    private final String[] brandsFilter;
    private final String[] namesFilter;
    private final String[] countriesFilter;

    private PoiAlgorithmType1Config(Builder b) {
        super(SmartPoiAlgorithmType.Algorithm_1, b.identifier, b.geoHashPrecision, b.evictionPolicy);
        url = b.url;
        radius = b.radius;
        typeLimit = b.typeLimit;
        limitForSmallPois = b.limitForSmallPois;
        limitForBigPois = b.limitForBigPois;
        hint = b.hint;
        version = b.version;
        typesFilter = b.typesFilter;
        brandsFilter = b.brandsFilter;
        namesFilter = b.namesFilter;
        countriesFilter = b.countriesFilter;
    }

    public String getUrl() { return url; }
    public int getRadius() { return radius; }
    /** Per-type result limit; when 0 the small/big POI limits apply instead. */
    public int getTypeLimit() { return typeLimit; }
    public int getLimitForSmallPois() { return limitForSmallPois; }
    public int getLimitForBigPois() { return limitForBigPois; }
    public int getHint() { return hint; }
    public int getVersion() { return version; }
    public String[] getTypesFilter() { return typesFilter; }
    public String[] getBrandsFilter() { return brandsFilter; }
    public String[] getNamesFilter() { return namesFilter; }
    public String[] getCountriesFilter() { return countriesFilter; }

    @Keep
    public static final class Builder {
        private String url;
        private String identifier = "poi";
        private int geoHashPrecision = 6;
        private PoiCacheEvictionPolicy evictionPolicy = PoiCacheEvictionPolicy.EVICT_AFTER_WEEK;
        private int radius = 700;
        private int typeLimit;
        private int limitForSmallPois = 1000;
        private int limitForBigPois = 1000;
        private int hint;
        private int version = 1;
        private String[] typesFilter;
        private String[] brandsFilter;
        private String[] namesFilter;
        private String[] countriesFilter;

        public Builder url(String url) { this.url = url; return this; }
        public Builder identifier(String identifier) { this.identifier = identifier; return this; }
        public Builder geoHashPrecision(int precision) { this.geoHashPrecision = precision; return this; }
        public Builder radius(int radius) { this.radius = radius; return this; }
        public Builder typeLimit(int typeLimit) { this.typeLimit = typeLimit; return this; }
        public Builder limitForSmallPois(int limit) { this.limitForSmallPois = limit; return this; }
        public Builder limitForBigPois(int limit) { this.limitForBigPois = limit; return this; }
        public Builder typesFilter(String[] types) { this.typesFilter = types; return this; }
        public Builder brandsFilter(String[] brands) { this.brandsFilter = brands; return this; }
        public Builder namesFilter(String[] names) { this.namesFilter = names; return this; }
        public Builder countriesFilter(String[] countries) { this.countriesFilter = countries; return this; }

        /** Throws IllegalStateException without a url. */
        public PoiAlgorithmType1Config build() {
            if (url == null) throw new IllegalStateException("url is required");
            return new PoiAlgorithmType1Config(this);
        }
    }
}
