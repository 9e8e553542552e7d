/*
 * Builds a TimerDriver from a Handler, a Context, a SystemTime and a long checkpoint time.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.os.Handler;

public interface TimerFactory {

  TimerDriver create(
      Handler handler,
      Context context,
      com.fenronor.jedai.core.common.SystemTime systemTime,
      long checkpointTime);
}
