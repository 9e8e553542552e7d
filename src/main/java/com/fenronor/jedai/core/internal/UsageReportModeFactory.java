/*
 * Supplies the value from JedAI.provideCurrentGeofences: the JedAI object is fixed at create time,
 * while a fresh ActiveMicrosegmentGroupsConfig is asked of the provider on every get().
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class UsageReportModeFactory implements Factory {
    private final JedAI jedAI;
    private final Provider<ActiveMicrosegmentGroupsConfig> configProvider;

    private UsageReportModeFactory(JedAI jedAI, Provider<ActiveMicrosegmentGroupsConfig> configProvider) {
        this.jedAI = jedAI;
        this.configProvider = configProvider;
    }

    public static UsageReportModeFactory create(JedAI jedAI, Provider<ActiveMicrosegmentGroupsConfig> configProvider) {
        return new UsageReportModeFactory(jedAI, configProvider);
    }

    @Override
    public final Object get() {
        // checkNotNullFromProvides throws if provideCurrentGeofences returns null, so a null never
        // reaches the injected class.
        return Preconditions.checkNotNullFromProvides(this.jedAI.provideCurrentGeofences(this.configProvider.get()));
    }
}
