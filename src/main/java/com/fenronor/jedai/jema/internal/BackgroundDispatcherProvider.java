/*
 * Dagger Provider that asks JedAIApiComponent for its background HandlerDispatcher on every get().
 * checkNotNullFromComponent throws if the component returns null, so a null is never passed on.
 */
package com.fenronor.jedai.jema.internal;

import com.fenronor.jedai.core.api.JedAIApiComponent;

import dagger.internal.Preconditions;
import dagger.internal.Provider;
import kotlinx.coroutines.android.HandlerDispatcher;

public final class BackgroundDispatcherProvider implements Provider<HandlerDispatcher> {
 public final JedAIApiComponent component;

 public BackgroundDispatcherProvider(JedAIApiComponent component) {
    this.component = component;
  }

 @Override
 public final HandlerDispatcher get() {
    HandlerDispatcher dispatcher = component.provideBackgroundHandlerDispatcher();
    return Preconditions.checkNotNullFromComponent(dispatcher);
  }
}
