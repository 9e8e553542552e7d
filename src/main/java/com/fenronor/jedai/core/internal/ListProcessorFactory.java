package com.fenronor.jedai.core.internal;

import android.os.Handler;

/**
 * Fixes the registry's listener type to LocationUpdateListener and adds no behaviour.
 */
public final class ListProcessorFactory extends AbstractListenerRegistry<LocationUpdateListener> {

  public ListProcessorFactory(
      ReaderList readers,
      AjReport executor,
      BoundsCalculator reporters,
      Handler mainHandler) {
    super(readers, executor, reporters, mainHandler);
  }
}
