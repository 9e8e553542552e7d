package com.fenronor.jedai.core.internal;

/** Built by NotificationFactory from the push notification service and the app settings; kept as given. */
public final class NotificationHandler {
    private final PushNotificationService pushNotificationService;
    private final AppSettings appSettings;

    public NotificationHandler(PushNotificationService pushNotificationService, AppSettings appSettings) {
        this.pushNotificationService = pushNotificationService;
        this.appSettings = appSettings;
    }
}
