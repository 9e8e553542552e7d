/*
 * Adapts the JedAIApiComponent into a Provider<Context>: every get() asks the component for its
 * Context, and Dagger's null check throws instead of returning null.
 */
package com.fenronor.jedai.jema.internal;

import android.content.Context;

import com.fenronor.jedai.core.api.JedAIApiComponent;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ContextProvider implements Provider<Context> {
    public final JedAIApiComponent component;

    public ContextProvider(JedAIApiComponent jedAIApiComponent) {
        this.component = jedAIApiComponent;
    }

    @Override
    public final Context get() {
        Context providesContext = this.component.providesContext();
        Preconditions.checkNotNullFromComponent(providesContext);
        return providesContext;
    }
}
