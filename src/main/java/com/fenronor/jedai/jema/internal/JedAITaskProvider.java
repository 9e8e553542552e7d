/*
 * Exposes the component's JedAITask through the Dagger Provider interface, delegating to the
 * component on every get().
 */
package com.fenronor.jedai.jema.internal;

import com.fenronor.jedai.core.api.JedAIApiComponent;
import com.fenronor.jedai.core.service.JedAITask;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class JedAITaskProvider implements Provider<JedAITask> {
    public final JedAIApiComponent component;

    public JedAITaskProvider(JedAIApiComponent jedAIApiComponent) {
        this.component = jedAIApiComponent;
    }

    @Override
    public final JedAITask get() {
        JedAITask providesJedAITask = this.component.providesJedAITask();
        // Dagger's check throws when the component supplies null, so the returned task is always
        // non-null.
        Preconditions.checkNotNullFromComponent(providesJedAITask);
        return providesJedAITask;
    }
}
