package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Dagger factory that builds an UnbindTask from the DatabaseApi its provider supplies.
 */
public final class UnbindFactory implements Factory {
    private final Provider<DatabaseApi> provider;

    private UnbindFactory(Provider<DatabaseApi> provider) {
        this.provider = provider;
    }

    public static UnbindFactory create(Provider<DatabaseApi> provider) {
        return new UnbindFactory(provider);
    }

    @Override
    public final Object get() {
        // Each get call fetches the DatabaseApi again and returns a fresh UnbindTask.
        return new UnbindTask(provider.get());
    }
}
