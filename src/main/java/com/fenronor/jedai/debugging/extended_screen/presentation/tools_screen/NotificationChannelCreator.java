/*
 * Wraps the NotificationChannel constructor, returning a new channel from an id, name and
 * importance.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen;

import android.app.NotificationChannel;

public final class NotificationChannelCreator {

  public static NotificationChannel createChannel(String id, CharSequence name, int importance) {
    return new NotificationChannel(id, name, importance);
  }
}
