package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.os.Handler;
import com.fenronor.jedai.core.common.SystemTime;

/** Built by ActivityTypeSetterFactory from its providers; keeps what it is given. */
public final class ActivityTypeSetter {
    private final TimerFactory timerFactory;
    private final Handler handler;
    private final SystemTime systemTime;
    private final BytesProvider bytesProvider;
    private final Context context;

    public ActivityTypeSetter(TimerFactory timerFactory, Handler handler, SystemTime systemTime, BytesProvider bytesProvider, Context context) {
        this.timerFactory = timerFactory;
        this.handler = handler;
        this.systemTime = systemTime;
        this.bytesProvider = bytesProvider;
        this.context = context;
    }
}
