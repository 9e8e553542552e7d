/*
 * Dagger factory that builds a SerializedSizeSource from a TypeSelector, a TimerHandle, a
 * TypeEncoder and device properties. Only create can make the factory, since the constructor is
 * private, and get resolves every provider on each call. The type it returns is the one
 * SerializedSizeBuilder takes as its first constructor argument.
 */
package com.fenronor.jedai.core.internal;

public final class SerializedSizeFactory
implements dagger.internal.Factory {
    private final dagger.internal.Provider<TypeSelector> typeProvider;
    private final dagger.internal.Provider<TimerHandle> timerHandleProvider;
    private final dagger.internal.Provider<TypeEncoder> typeEncoderProvider;
    private final dagger.internal.Provider<com.fenronor.jedai.core.common.DeviceProperties> propertiesProvider;

    private SerializedSizeFactory(dagger.internal.Provider<TypeSelector> typeProvider, dagger.internal.Provider<TimerHandle> timerHandleProvider, dagger.internal.Provider<TypeEncoder> typeEncoderProvider, dagger.internal.Provider<com.fenronor.jedai.core.common.DeviceProperties> propertiesProvider) {
        this.typeProvider = typeProvider;
        this.timerHandleProvider = timerHandleProvider;
        this.typeEncoderProvider = typeEncoderProvider;
        this.propertiesProvider = propertiesProvider;
    }

    public static SerializedSizeFactory create(dagger.internal.Provider<TypeSelector> typeProvider, dagger.internal.Provider<TimerHandle> timerHandleProvider, dagger.internal.Provider<TypeEncoder> typeEncoderProvider, dagger.internal.Provider<com.fenronor.jedai.core.common.DeviceProperties> propertiesProvider) {
        return new SerializedSizeFactory(typeProvider, timerHandleProvider, typeEncoderProvider, propertiesProvider);
    }

    @Override
    public final Object get() {
        // Nothing is cached here, so repeated get calls return distinct sources, each built from
        // freshly resolved provider values.
        return new SerializedSizeSource(this.typeProvider.get(), this.timerHandleProvider.get(), this.typeEncoderProvider.get(), this.propertiesProvider.get());
    }
}
