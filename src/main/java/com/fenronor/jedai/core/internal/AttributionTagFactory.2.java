package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AttributionTagFactory implements Factory<AttributionTagStore> {

    private final Provider<ResultDataStore> resultDataStore;

    private AttributionTagFactory(Provider<ResultDataStore> resultDataStore) {
        super();
        this.resultDataStore = resultDataStore;

    }

    public static AttributionTagFactory create(Provider<ResultDataStore> resultDataStore) {
        return new AttributionTagFactory(resultDataStore);
    }

    @Override public final AttributionTagStore get() {
        ResultDataStore data = resultDataStore.get();
        return new AttributionTagStore(data);
    }

}
