/*
 * Creates a new SignatureStore on every get() call, wrapping the DatabaseApi fetched from its
 * provider at that moment.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

public final class SignatureStoreFactory implements dagger.internal.Factory {
    private final dagger.internal.Provider<DatabaseApi> provider;

    private SignatureStoreFactory(dagger.internal.Provider<DatabaseApi> provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        return new SignatureStore(this.provider.get());
    }

    public static SignatureStoreFactory create(dagger.internal.Provider<DatabaseApi> provider) {
        return new SignatureStoreFactory(provider);
    }
}
