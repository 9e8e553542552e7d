/*
 * Exposes the component's SystemTime as a Dagger Provider, looking it up on each get(), so no time
 * source is held here.
 */
package com.fenronor.jedai.jema.internal;

import com.fenronor.jedai.core.api.JedAIApiComponent;
import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SystemTimeProvider implements Provider<SystemTime> {
    public final JedAIApiComponent component;

    public SystemTimeProvider(JedAIApiComponent jedAIApiComponent) {
        this.component = jedAIApiComponent;
    }

    @Override
    public final SystemTime get() {
        SystemTime providesSystemTime = this.component.providesSystemTime();
        // Throws through Dagger's null check if the component supplies no SystemTime.
        Preconditions.checkNotNullFromComponent(providesSystemTime);
        return providesSystemTime;
    }
}
