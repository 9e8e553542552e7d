/*
 * Supplies the user snapshot binding. A UserSnapshotImpl is fetched from its provider and passed
 * to SubsystemProvider.provideUserSnapshot, and that method's return value is what the graph
 * receives.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class UserSnapshotFactory implements Factory {
  private final SubsystemProvider subsystemProvider;

  private final Provider<UserSnapshotImpl> userSnapshotImplProvider;

  private UserSnapshotFactory(SubsystemProvider subsystemProvider,
      Provider<UserSnapshotImpl> userSnapshotImplProvider) {
    this.subsystemProvider = subsystemProvider;
    this.userSnapshotImplProvider = userSnapshotImplProvider;
  }

  @Override
  public final Object get() {
    // The SubsystemProvider is a fixed object rather than a provider, so only the impl is resolved
    // per call. A null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(subsystemProvider.provideUserSnapshot(userSnapshotImplProvider.get()));
  }

  public static UserSnapshotFactory create(SubsystemProvider subsystemProvider,
      Provider<UserSnapshotImpl> userSnapshotImplProvider) {
    return new UserSnapshotFactory(subsystemProvider, userSnapshotImplProvider);
  }
}
