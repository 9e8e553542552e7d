package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HandlerThreadFactory implements Factory {
    private final HandlerThreadModule sender;

    private HandlerThreadFactory(HandlerThreadModule sender) {
        this.sender = sender;
    }

    public static HandlerThreadFactory create(HandlerThreadModule sender) {
        return new HandlerThreadFactory(sender);
    }

    @Override
    public final Object get() {
        // A null from provideHandlerThread() is rejected here with an exception instead of being
        // passed on.
        return Preconditions.checkNotNullFromProvides(this.sender.provideHandlerThread());
    }
}
