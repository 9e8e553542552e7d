/*
 * Supplies the JedAIApiInternal held by the JedAIApiComponent, fetching it from the component on
 * every get() instead of storing it here.
 */
package com.fenronor.jedai.jema.internal;

import com.fenronor.jedai.core.api.JedAIApiComponent;
import com.fenronor.jedai.core.api.JedAIApiInternal;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * SupportedKeysProviderFactory takes this concrete class as its only dependency.
 */
public final class JedAIApiInternalProvider implements Provider<JedAIApiInternal> {
    public final JedAIApiComponent component;

    public JedAIApiInternalProvider(JedAIApiComponent jedAIApiComponent) {
        this.component = jedAIApiComponent;
    }

    @Override
    public final JedAIApiInternal get() {
        JedAIApiInternal providesJedAiApiInternal = this.component.providesJedAiApiInternal();
        // Dagger's null check throws if the component yields null, so dependents such as
        // SupportedKeysProviderFactory always receive a non-null API.
        Preconditions.checkNotNullFromComponent(providesJedAiApiInternal);
        return providesJedAiApiInternal;
    }
}
