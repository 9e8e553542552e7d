/*
 * Dagger factory that builds a RecordBuilder from a field merger, a timer handle and a type
 * encoder, each resolved from its provider when get is called. Instances come only from create,
 * because the constructor is private.
 */
package com.fenronor.jedai.core.internal;

public final class CreateBuilderFactory
implements dagger.internal.Factory {
    private final dagger.internal.Provider<FieldMerger> fieldProvider;
    private final dagger.internal.Provider<TimerHandle> timerHandleProvider;
    private final dagger.internal.Provider<TypeEncoder> typeEncoderProvider;

    private CreateBuilderFactory(dagger.internal.Provider<FieldMerger> fieldProvider, dagger.internal.Provider<TimerHandle> timerHandleProvider, dagger.internal.Provider<TypeEncoder> typeEncoderProvider) {
        this.fieldProvider = fieldProvider;
        this.timerHandleProvider = timerHandleProvider;
        this.typeEncoderProvider = typeEncoderProvider;
    }

    public static CreateBuilderFactory create(dagger.internal.Provider<FieldMerger> fieldProvider, dagger.internal.Provider<TimerHandle> timerHandleProvider, dagger.internal.Provider<TypeEncoder> typeEncoderProvider) {
        return new CreateBuilderFactory(fieldProvider, timerHandleProvider, typeEncoderProvider);
    }

    @Override
    public final Object get() {
        // Providers are asked for a value on every call and nothing is cached, so each call yields
        // a new RecordBuilder.
        return new RecordBuilder(this.fieldProvider.get(), this.timerHandleProvider.get(), this.typeEncoderProvider.get());
    }
}
