/*
 * Dagger factory that asks the held removeDeviceOrientationUpdates object to build a value from a
 * freshly provided CommonStatusCodes on every get() call. The result goes through Dagger's
 * provides null check, so a null return throws at injection time. The updates object is held
 * directly, not through a provider.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LocationCallback implements Factory {
  private final removeDeviceOrientationUpdates updates;

  private final Provider<CommonStatusCodes> statusCodesProvider;

  private LocationCallback(removeDeviceOrientationUpdates updates,
      Provider<CommonStatusCodes> statusCodesProvider) {
    this.updates = updates;
    this.statusCodesProvider = statusCodesProvider;
  }

  public static LocationCallback getSize1(
      removeDeviceOrientationUpdates updates,
      Provider<CommonStatusCodes> statusCodesProvider) {
    return new LocationCallback(updates, statusCodesProvider);
  }

  @Override
  public final Object get() {
    return Preconditions.checkNotNullFromProvides(updates.getVersion(statusCodesProvider.get()));
  }
}
