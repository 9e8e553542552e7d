/*
 * Dagger factory that builds a DumpTask from the DatabaseApi its provider supplies.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DumpFactory implements Factory {
    private final Provider<DatabaseApi> provider;

    private DumpFactory(Provider<DatabaseApi> provider) {
        this.provider = provider;
    }

    public static DumpFactory create(Provider<DatabaseApi> provider) {
        return new DumpFactory(provider);
    }

    @Override
    public final Object get() {
        // Each get call fetches the DatabaseApi again and returns a fresh DumpTask.
        return new DumpTask(provider.get());
    }
}
