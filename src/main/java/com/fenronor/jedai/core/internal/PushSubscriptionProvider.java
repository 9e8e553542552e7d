/*
 * Builds the push subscription through PushModule.providePushSubscription, passing it a
 * PushDependency pulled from the injected provider. A new module call is made on every get.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PushSubscriptionProvider implements Factory {
    private final PushModule module;
    private final Provider<PushDependency> dependencyProvider;


    private PushSubscriptionProvider(PushModule module, Provider<PushDependency> dependencyProvider) {
        this.module = module;
        this.dependencyProvider = dependencyProvider;
    }


    /**
     * The constructor is private, so this static method is the only way to obtain the factory.
     */
    public static PushSubscriptionProvider create(PushModule module,
                                                  Provider<PushDependency> dependencyProvider) {
        return new PushSubscriptionProvider(module, dependencyProvider);
    }

    @Override
    public final Object get() {
        // If the module method returns null, checkNotNullFromProvides throws a
        // NullPointerException instead of passing the null on.
        return Preconditions.checkNotNullFromProvides(
                module.providePushSubscription(dependencyProvider.get()));
    }
}
