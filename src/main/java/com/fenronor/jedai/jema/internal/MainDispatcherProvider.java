/*
 * Hands the component's HandlerDispatcher, a coroutine dispatcher backed by an Android Handler, to
 * Dagger as a Provider; get() queries the component each time.
 */
package com.fenronor.jedai.jema.internal;

import com.fenronor.jedai.core.api.JedAIApiComponent;

import dagger.internal.Preconditions;
import dagger.internal.Provider;
import kotlinx.coroutines.android.HandlerDispatcher;

public final class MainDispatcherProvider implements Provider<HandlerDispatcher> {
    public final JedAIApiComponent component;

    public MainDispatcherProvider(JedAIApiComponent jedAIApiComponent) {
        this.component = jedAIApiComponent;
    }

    @Override
    public final HandlerDispatcher get() {
        HandlerDispatcher provideMainHandlerDispatcher = this.component.provideMainHandlerDispatcher();
        // A null dispatcher from the component makes Dagger's check throw.
        Preconditions.checkNotNullFromComponent(provideMainHandlerDispatcher);
        return provideMainHandlerDispatcher;
    }
}
