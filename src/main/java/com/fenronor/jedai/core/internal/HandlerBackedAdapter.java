/*
 * Fixes AbstractListenerRegistry to LocationUpdateListener and passes all four constructor
 * arguments, including the Android Handler, straight to it.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

public final class HandlerBackedAdapter extends AbstractListenerRegistry<LocationUpdateListener> {
  public HandlerBackedAdapter(RegistryBuilder builder, WindowedSensorSource source,
      BoundsCalculator bounds, Handler handler) {
    super(builder, source, bounds, handler);
  }
}
