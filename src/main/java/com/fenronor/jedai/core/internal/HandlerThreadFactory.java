/*
 * Supplies whatever HandlerThreadModule.provideHandlerThread returns: each get() calls it anew and
 * passes the result through Dagger's checkNotNullFromProvides, which throws on null.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HandlerThreadFactory implements Factory {
    private final HandlerThreadModule module;

    private HandlerThreadFactory(HandlerThreadModule module) {
        this.module = module;
    }

    public static HandlerThreadFactory create(HandlerThreadModule module) {
        return new HandlerThreadFactory(module);
    }

    @Override
    public final Object get() {
        return Preconditions.checkNotNullFromProvides(this.module.provideHandlerThread());
    }
}
