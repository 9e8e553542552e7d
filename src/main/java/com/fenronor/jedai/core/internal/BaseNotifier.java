package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.os.Handler;

import com.fenronor.jedai.core.common.SystemTime;

/** Notifier built on a timer factory and a handler; built by {@link ServiceFactory}. */
public class BaseNotifier {
    private final TimerFactory timerFactory;
    private final Handler handler;
    private final SystemTime time;
    private final NotifierSupport support;
    private final Context context;

    public BaseNotifier(TimerFactory timerFactory, Handler handler, SystemTime time, NotifierSupport support, Context context) {
        this.timerFactory = timerFactory;
        this.handler = handler;
        this.time = time;
        this.support = support;
        this.context = context;
    }
}
