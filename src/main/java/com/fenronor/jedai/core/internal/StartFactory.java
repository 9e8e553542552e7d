/*
 * Dagger factory that, on each get call, fetches a DestroyHandler from its provider and hands it
 * to a new StartHandler.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class StartFactory implements Factory<StartHandler> {

    private final Provider<DestroyHandler> destroyProvider;

    private StartFactory(Provider<DestroyHandler> destroyProvider) {
        this.destroyProvider = destroyProvider;
    }

    @Override
    public StartHandler get() {
        return new StartHandler(destroyProvider.get());
    }

    public static StartFactory create(Provider<DestroyHandler> destroyProvider) {
        return new StartFactory(destroyProvider);
    }

}
