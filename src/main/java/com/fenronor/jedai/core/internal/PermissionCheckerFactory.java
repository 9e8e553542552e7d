/*
 * Produces UriPermissionChecker instances for dependency injection. create captures four
 * providers. Each get call reads a SystemTime, a Handler, a WakeupReceiverCompanion and a
 * CalendarSettings from them, then passes them to the checker's constructor in that order.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * A creator of a {@link UriPermissionChecker}.
 */
public final class PermissionCheckerFactory implements Factory<UriPermissionChecker> {
  private final Provider<SystemTime> systemTimeProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<WakeupReceiverCompanion> companionProvider;

  private final Provider<CalendarSettings> calendarSettingsProvider;

  private PermissionCheckerFactory(Provider<SystemTime> systemTimeProvider,
      Provider<Handler> handlerProvider, Provider<WakeupReceiverCompanion> companionProvider,
      Provider<CalendarSettings> calendarSettingsProvider) {
    this.systemTimeProvider = systemTimeProvider;
    this.handlerProvider = handlerProvider;
    this.companionProvider = companionProvider;
    this.calendarSettingsProvider = calendarSettingsProvider;
  }

  @Override
  public UriPermissionChecker get() {
    // The providers are queried on every get, so whether the four collaborators are shared or new
    // depends on how each provider was bound, not on this factory.
    return new UriPermissionChecker(systemTimeProvider.get(), handlerProvider.get(), companionProvider.get(), calendarSettingsProvider.get());
  }

  /**
   * Because the constructor is private, this static method is the only way to build the factory.
   */
  public static PermissionCheckerFactory create(Provider<SystemTime> systemTimeProvider,
      Provider<Handler> handlerProvider, Provider<WakeupReceiverCompanion> companionProvider,
      Provider<CalendarSettings> calendarSettingsProvider) {
    return new PermissionCheckerFactory(systemTimeProvider, handlerProvider, companionProvider, calendarSettingsProvider);
  }
}
