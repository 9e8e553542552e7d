/*
 * Dagger factory that asks SensorModule for the SensorManager on every get call, passing it a
 * Context from its provider.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.hardware.SensorManager;

public final class SensorManagerFactory
implements dagger.internal.Factory {
    private final SensorModule module;
    private final dagger.internal.Provider<Context> contextProvider;

    private SensorManagerFactory(SensorModule module, dagger.internal.Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static SensorManagerFactory create(SensorModule module, dagger.internal.Provider<Context> contextProvider) {
        return new SensorManagerFactory(module, contextProvider);
    }

    @Override
    public final Object get() {
        // checkNotNullFromProvides throws if provideSensorManager returns null, so this binding
        // never hands null on to dependents.
        return dagger.internal.Preconditions.checkNotNullFromProvides(this.module.provideSensorManager(this.contextProvider.get()));
    }
}
