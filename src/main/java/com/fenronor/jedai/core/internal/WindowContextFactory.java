package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Builds the ConfigurationContext binding by handing the provided ConfigurationContextImpl to the
 * module's provide method.
 */
public final class WindowContextFactory implements Factory {
  private final ConfigurationContextModule contextForSplit;

  private final Provider<ConfigurationContextImpl> displayContextProvider;

  private WindowContextFactory(ConfigurationContextModule contextForSplit,
      Provider<ConfigurationContextImpl> displayContextProvider) {
    this.contextForSplit = contextForSplit;
    this.displayContextProvider = displayContextProvider;
  }

  @Override
  public final Object get() {
    // A null from provideConfigurationContext raises NullPointerException here instead of reaching
    // the injection site.
    return Preconditions.checkNotNullFromProvides(contextForSplit.provideConfigurationContext(displayContextProvider.get()));
  }

  public static WindowContextFactory create(ConfigurationContextModule contextForSplit,
      Provider<ConfigurationContextImpl> displayContextProvider) {
    return new WindowContextFactory(contextForSplit, displayContextProvider);
  }
}
