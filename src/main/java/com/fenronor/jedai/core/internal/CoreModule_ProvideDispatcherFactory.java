/*
 * A Dagger factory that sends each get call through CoreModule.provideDispatcher, giving it the
 * Handler fetched from handlerProvider at call time.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CoreModule_ProvideDispatcherFactory implements Factory {
    private final Provider<Handler> handlerProvider;
    private final CoreModule module;

    private CoreModule_ProvideDispatcherFactory(CoreModule module, Provider<Handler> handlerProvider) {
        this.module = module;
        this.handlerProvider = handlerProvider;
    }

    public static CoreModule_ProvideDispatcherFactory create(CoreModule module, Provider<Handler> handlerProvider) {
        return new CoreModule_ProvideDispatcherFactory(module, handlerProvider);
    }

    @Override
    public final Object get() {
        // If provideDispatcher returns null, checkNotNullFromProvides throws here instead of
        // passing null on to whatever injects the dispatcher.
        return Preconditions.checkNotNullFromProvides(this.module.provideDispatcher(this.handlerProvider.get()));
    }
}
