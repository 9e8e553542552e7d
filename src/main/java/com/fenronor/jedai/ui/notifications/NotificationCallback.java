/*
 * Declares what a notification handler offers: handling intents, checking channels, showing
 * messages, clearing and receiving events.
 */
package com.fenronor.jedai.ui.notifications;

import android.content.Intent;

import com.fenronor.jedai.jema.api.JemaEvent;

import org.jetbrains.annotations.NotNull;

public interface NotificationCallback {
    void handleIntent(Intent intent);

    boolean hasChannel(String channelId);

    void showMessage(@NotNull String message);

    void clear();

    void onJemaEvent(@NotNull JemaEvent event);
}
