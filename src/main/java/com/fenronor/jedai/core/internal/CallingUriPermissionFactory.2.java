package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Delegates to PlatformModule.providePermissionChecker with the current PermissionSource. A null
 * return becomes a NullPointerException here instead of being injected.
 */
public final class CallingUriPermissionFactory implements Factory {
  private final PlatformModule success;

  private final Provider<PermissionSource> permission;

  private CallingUriPermissionFactory(
      PlatformModule success,
      Provider<PermissionSource> permission) {
    this.success = success;
    this.permission = permission;
  }

  @Override
  public final Object get() {
    return Preconditions.checkNotNullFromProvides(success.providePermissionChecker(permission.get()));
  }

  public static CallingUriPermissionFactory create(PlatformModule success,
      Provider<PermissionSource> permission) {
    return new CallingUriPermissionFactory(success, permission);
  }
}
