/*
 * Dagger factory that builds a new Lazy on every get(). It pulls one ClientName, one TimerHandle
 * and one TypeBytes from their providers, in that order, and passes them to the constructor.
 * Whether each value is shared or new depends on its provider.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LazyFactory implements Factory<Lazy> {
    private final Provider<ClientName> clientName;
    private final Provider<TimerHandle> timerHandle;
    private final Provider<TypeBytes> typeBytes;

    private LazyFactory(Provider<ClientName> clientName, Provider<TimerHandle> timerHandle, Provider<TypeBytes> typeBytes) {
        this.clientName = clientName;
        this.timerHandle = timerHandle;
        this.typeBytes = typeBytes;
    }

    public static LazyFactory create(Provider<ClientName> clientName, Provider<TimerHandle> timerHandle, Provider<TypeBytes> typeBytes) {
        return new LazyFactory(clientName, timerHandle, typeBytes);
    }

    @Override
    public Lazy get() {
        return new Lazy(this.clientName.get(), this.timerHandle.get(), this.typeBytes.get());
    }
}
