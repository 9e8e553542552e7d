package com.fenronor.jedai.core.internal;

/** Attribution tags kept in a {@link ResultDataStore}; built by {@link AttributionTagStore_Factory}. */
public final class AttributionTagStore {
    private final ResultDataStore resultDataStore;

    public AttributionTagStore(ResultDataStore resultDataStore) {
        this.resultDataStore = resultDataStore;
    }
}
