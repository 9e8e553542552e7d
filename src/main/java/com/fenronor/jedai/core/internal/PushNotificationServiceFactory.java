/*
 * Dagger factory that builds a new PushNotificationService around the database from its single
 * provider each time get() is called; create() only stores that provider.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PushNotificationServiceFactory implements Factory {
    private final Provider<DatabaseApi> dbProvider;

    private PushNotificationServiceFactory(Provider<DatabaseApi> dbProvider) {
        this.dbProvider = dbProvider;
    }

    public static PushNotificationServiceFactory create(Provider<DatabaseApi> dbProvider) {
        return new PushNotificationServiceFactory(dbProvider);
    }

    @Override
    public Object get() {
        return new PushNotificationService(this.dbProvider.get());
    }
}
