/*
 * Dagger factory for the instance binding. get() takes a DefaultInstance from its provider and
 * returns InstanceModule.provideInstance applied to it. A null from the module makes
 * checkNotNullFromProvides throw.
 */
package com.fenronor.jedai.core.internal;

public final class InstanceFactory implements dagger.internal.Factory {
    private final InstanceModule module;
    private final dagger.internal.Provider<DefaultInstance> provider;

    private InstanceFactory(InstanceModule module, dagger.internal.Provider<DefaultInstance> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static InstanceFactory create(InstanceModule module, dagger.internal.Provider<DefaultInstance> provider) {
        return new InstanceFactory(module, provider);
    }

    @Override
    public final Object get() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideInstance(provider.get()));
    }
}
