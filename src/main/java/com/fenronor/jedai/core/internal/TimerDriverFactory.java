/*
 * Creates timer drivers: each create call builds a new HandlerTimerDriver, passing the handler,
 * context, clock and maximum activity-state duration through unchanged. It holds no state.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.os.Handler;

import com.fenronor.jedai.core.common.SystemTime;

public final class TimerDriverFactory implements TimerFactory {
    public TimerDriverFactory() {
    }

    @Override
    public final TimerDriver create(Handler handler, Context context, SystemTime systemTime, long maxActivityStateDurationMillis) {
        return new HandlerTimerDriver(handler, context, systemTime, maxActivityStateDurationMillis);
    }
}
