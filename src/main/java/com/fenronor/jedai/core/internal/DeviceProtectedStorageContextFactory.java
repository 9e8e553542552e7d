/*
 * Supplies DeviceProtectedStorageContext objects to the Dagger graph. Each one wraps the
 * StorageContext fetched from the stored provider when get runs.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DeviceProtectedStorageContextFactory implements Factory {
  private final Provider<StorageContext> storageContextProvider;

  private DeviceProtectedStorageContextFactory(Provider<StorageContext> storageContextProvider) {
    this.storageContextProvider = storageContextProvider;
  }

  @Override
  public final Object get() {
    // Construction waits for this call, so the StorageContext is resolved for each request rather
    // than when the factory is created.
    return new DeviceProtectedStorageContext(storageContextProvider.get());
  }

  public static DeviceProtectedStorageContextFactory create(
      Provider<StorageContext> storageContextProvider) {
    return new DeviceProtectedStorageContextFactory(storageContextProvider);
  }
}
