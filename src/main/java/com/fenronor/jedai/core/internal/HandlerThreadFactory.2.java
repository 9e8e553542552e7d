package com.fenronor.jedai.core.internal;

import android.os.HandlerThread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HandlerThreadFactory implements Factory {
    private final HandlerThreadModule success;

    private HandlerThreadFactory(HandlerThreadModule success) {
        this.success = success;
    }

    @Override
    public final Object get() {
        return (HandlerThread) Preconditions.checkNotNullFromProvides(
                success.provideHandlerThread());
    }

    public static HandlerThreadFactory create(HandlerThreadModule success) {
        return new HandlerThreadFactory(success);
    }
}
