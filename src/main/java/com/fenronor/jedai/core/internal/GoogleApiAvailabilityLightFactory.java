/*
 * Dagger factory that assembles a GoogleApiAvailabilityLight from an Android Context, an
 * AvailabilityChecker, a HasApiKey value and a PlayStoreUpdateState, all resolved on each get
 * call. The private constructor leaves create as the only way to build the factory, and the
 * factory keeps no built instance of its own.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

public final class GoogleApiAvailabilityLightFactory
implements dagger.internal.Factory {
    private final dagger.internal.Provider<Context> contextProvider;
    private final dagger.internal.Provider<AvailabilityChecker> checkerProvider;
    private final dagger.internal.Provider<HasApiKey> keyProvider;
    /**
     * Supplies the update version and the pending ApiException list that PlayStoreUpdateState
     * declares.
     */
    private final dagger.internal.Provider<PlayStoreUpdateState> updateStateProvider;

    private GoogleApiAvailabilityLightFactory(dagger.internal.Provider<Context> contextProvider, dagger.internal.Provider<AvailabilityChecker> checkerProvider, dagger.internal.Provider<HasApiKey> keyProvider, dagger.internal.Provider<PlayStoreUpdateState> updateStateProvider) {
        this.contextProvider = contextProvider;
        this.checkerProvider = checkerProvider;
        this.keyProvider = keyProvider;
        this.updateStateProvider = updateStateProvider;
    }

    public static GoogleApiAvailabilityLightFactory create(dagger.internal.Provider<Context> contextProvider, dagger.internal.Provider<AvailabilityChecker> checkerProvider, dagger.internal.Provider<HasApiKey> keyProvider, dagger.internal.Provider<PlayStoreUpdateState> updateStateProvider) {
        return new GoogleApiAvailabilityLightFactory(contextProvider, checkerProvider, keyProvider, updateStateProvider);
    }

    @Override
    public final Object get() {
        // Arguments go in the same order as the provider fields.
        return new GoogleApiAvailabilityLight(this.contextProvider.get(), this.checkerProvider.get(), this.keyProvider.get(), this.updateStateProvider.get());
    }
}
