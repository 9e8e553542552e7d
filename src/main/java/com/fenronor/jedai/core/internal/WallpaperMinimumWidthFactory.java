/*
 * Builds a new WallpaperMinimumHeight on each get() call, giving it the DatabaseApi that the
 * provider returns at that moment; the provider is kept from create and asked again for every
 * object.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WallpaperMinimumWidthFactory implements Factory {
    private final Provider<DatabaseApi> databaseProvider;

    private WallpaperMinimumWidthFactory(Provider<DatabaseApi> databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    public static WallpaperMinimumWidthFactory create(Provider<DatabaseApi> databaseProvider) {
        return new WallpaperMinimumWidthFactory(databaseProvider);
    }

    @Override
    public final Object get() {
        return new WallpaperMinimumHeight(this.databaseProvider.get());
    }
}
