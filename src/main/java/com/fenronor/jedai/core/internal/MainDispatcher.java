package com.fenronor.jedai.core.internal;

import android.os.Handler;

/** Built by MainDispatcherFactory; keeps the background dispatcher, the preferences factory, the timer and the handler. */
public final class MainDispatcher {
    private final BackgroundDispatcher backgroundDispatcher;
    private final PreferencesFactory preferencesFactory;
    private final PassThroughBounds timer;
    private final Handler handler;

    public MainDispatcher(BackgroundDispatcher backgroundDispatcher, PreferencesFactory preferencesFactory,
            PassThroughBounds timer, Handler handler) {
        this.backgroundDispatcher = backgroundDispatcher;
        this.preferencesFactory = preferencesFactory;
        this.timer = timer;
        this.handler = handler;
    }
}
