/*
 * Builds an OrderedBroadcast from an ActivityStarter and a SystemTime, both resolved on every get.
 * The factory holds only the two providers, so each call creates a new broadcast sender.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OrderedBroadcastSenderFactory implements Factory {
  private final Provider<ActivityStarter> activityProvider;

  private final Provider<SystemTime> timeProvider;

  private OrderedBroadcastSenderFactory(Provider<ActivityStarter> activityProvider,
      Provider<SystemTime> timeProvider) {
    this.activityProvider = activityProvider;
    this.timeProvider = timeProvider;
  }

  public static OrderedBroadcastSenderFactory create(Provider<ActivityStarter> activityProvider,
      Provider<SystemTime> timeProvider) {
    return new OrderedBroadcastSenderFactory(activityProvider, timeProvider);
  }

  @Override
  public Object get() {
    // Callers receive Object and must cast it to OrderedBroadcast.
    return new OrderedBroadcast(activityProvider.get(), timeProvider.get());
  }
}
