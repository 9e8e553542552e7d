/*
 * Specializes AbstractListenerRegistry to SensorEventListener, passing the logger, forwarder,
 * merger and handler straight through to the base class constructor.
 */
package com.fenronor.jedai.core.internal;

import android.hardware.SensorEventListener;
import android.os.Handler;

public final class SensorListenerFactory extends AbstractListenerRegistry<SensorEventListener> {
   public SensorListenerFactory(ListenerLogger logger, SensorForwarder forwarder, MaxMerger merger, Handler handler) {
      super(logger, forwarder, merger, handler);
   }
}
