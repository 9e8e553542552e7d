/*
 * Dagger factory that builds a NotificationHandler from a PushNotificationService and AppSettings,
 * each taken from its own provider.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NotificationFactory implements Factory {
    private final Provider<PushNotificationService> notificationsProvider;
    private final Provider<AppSettings> appProvider;

    private NotificationFactory(Provider<PushNotificationService> notificationsProvider, Provider<AppSettings> appProvider) {
        this.notificationsProvider = notificationsProvider;
        this.appProvider = appProvider;
    }

    public static NotificationFactory create(Provider<PushNotificationService> notificationsProvider, Provider<AppSettings> appProvider) {
        return new NotificationFactory(notificationsProvider, appProvider);
    }

    @Override
    public final Object get() {
        // The notifications provider is queried before the settings provider on every call, and a
        // new handler is returned each time.
        return new NotificationHandler(notificationsProvider.get(), appProvider.get());
    }
}
