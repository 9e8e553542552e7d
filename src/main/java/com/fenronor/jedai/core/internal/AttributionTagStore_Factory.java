package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AttributionTagStore_Factory implements Factory<AttributionTagStore> {

    private final Provider<ResultDataStore> resultDataStore;

    private AttributionTagStore_Factory(Provider<ResultDataStore> resultDataStore) {
        super();
        this.resultDataStore = resultDataStore;

    }

    public static AttributionTagStore_Factory create(Provider<ResultDataStore> resultDataStore) {
        return new AttributionTagStore_Factory(resultDataStore);
    }

    @Override public final AttributionTagStore get() {
        ResultDataStore data = resultDataStore.get();
        return new AttributionTagStore(data);
    }

}
