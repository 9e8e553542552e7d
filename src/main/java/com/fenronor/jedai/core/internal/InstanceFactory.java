package com.fenronor.jedai.core.internal;

public final class InstanceFactory implements dagger.internal.Factory {
    private final InstanceModule code;
    private final dagger.internal.Provider<DefaultInstance> provider;

    private InstanceFactory(InstanceModule code, dagger.internal.Provider<DefaultInstance> provider) {
        this.code = code;
        this.provider = provider;
    }

    public static InstanceFactory create(InstanceModule code, dagger.internal.Provider<DefaultInstance> provider) {
        return new InstanceFactory(code, provider);
    }

    @Override
    public final Object get() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(code.provideInstance(provider.get()));
    }
}
