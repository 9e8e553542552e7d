package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Delegates to PlatformModule.providePermissionChecker with the current PermissionSource. A null
 * return becomes a NullPointerException here instead of being injected.
 */
public final class PlatformModule_ProvidePermissionCheckerFactory implements Factory {
  private final PlatformModule module;

  private final Provider<PermissionSource> permission;

  private PlatformModule_ProvidePermissionCheckerFactory(
      PlatformModule module,
      Provider<PermissionSource> permission) {
    this.module = module;
    this.permission = permission;
  }

  @Override
  public final Object get() {
    return Preconditions.checkNotNullFromProvides(module.providePermissionChecker(permission.get()));
  }

  public static PlatformModule_ProvidePermissionCheckerFactory create(PlatformModule module,
      Provider<PermissionSource> permission) {
    return new PlatformModule_ProvidePermissionCheckerFactory(module, permission);
  }
}
