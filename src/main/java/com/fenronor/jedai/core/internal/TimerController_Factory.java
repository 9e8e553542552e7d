package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * A Dagger factory for TimerController. On each get call it fetches a SystemTime and a TimerHandle
 * from their providers and passes both to a new controller.
 */
public final class TimerController_Factory implements Factory {
    private final Provider<com.fenronor.jedai.core.common.SystemTime> systemTimeProvider;
    private final Provider<TimerHandle> timerHandleProvider;

    private TimerController_Factory(Provider<com.fenronor.jedai.core.common.SystemTime> systemTimeProvider, Provider<TimerHandle> timerHandleProvider) {
        this.systemTimeProvider = systemTimeProvider;
        this.timerHandleProvider = timerHandleProvider;
    }

    public static TimerController_Factory create(Provider<com.fenronor.jedai.core.common.SystemTime> systemTimeProvider, Provider<TimerHandle> timerHandleProvider) {
        return new TimerController_Factory(systemTimeProvider, timerHandleProvider);
    }

    @Override
    public final Object get() {
        // The clock is resolved before the timer handle, in the controller's constructor order.
        // Each call creates a separate controller.
        return new TimerController(this.systemTimeProvider.get(), this.timerHandleProvider.get());
    }
}
