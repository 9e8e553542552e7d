/*
 * Dagger factory that obtains a FusedWakeupBroadcastReceiver from its provider and hands it to
 * WakeupReceiverModule.provideCompanion, which produces the companion object. The result goes
 * through Dagger's null check, which throws NullPointerException if the module returned null, and
 * is then cast to FusedWakeupBroadcastReceiver$Companion.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CompanionProvider implements Factory {
    private final WakeupReceiverModule namecompanionModule;
    private final Provider<FusedWakeupBroadcastReceiver> receiverProvider;

    private CompanionProvider(WakeupReceiverModule companionModule, Provider<FusedWakeupBroadcastReceiver> receiver) {
        this.namecompanionModule = companionModule;
        this.receiverProvider = receiver;
    }

    public static CompanionProvider create(WakeupReceiverModule hasTimeRange, Provider<FusedWakeupBroadcastReceiver> receiver) {
        return new CompanionProvider(hasTimeRange, receiver);
    }

    @Override
    public final Object get() {
        return (FusedWakeupBroadcastReceiver$Companion) Preconditions.checkNotNullFromProvides(this.namecompanionModule.provideCompanion(receiverProvider.get()));
    }
}
