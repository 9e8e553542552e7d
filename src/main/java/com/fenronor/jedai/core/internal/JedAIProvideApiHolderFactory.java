/*
 * Supplies the API holder to dependency injection. Each get() takes a JedAIApiComponent from the
 * provider and passes it to provideApiHolder on the JedAI instance stored at creation.
 * checkNotNullFromProvides throws if the result is null.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class JedAIProvideApiHolderFactory implements Factory {

    private final JedAI jedAI;
    private final Provider<JedAIApiComponent> componentProvider;

    private JedAIProvideApiHolderFactory(JedAI jedAI, Provider<JedAIApiComponent> componentProvider) {
        this.jedAI = jedAI;
        this.componentProvider = componentProvider;
    }

    public static JedAIProvideApiHolderFactory create(JedAI jedAI, Provider<JedAIApiComponent> componentProvider) {
        return new JedAIProvideApiHolderFactory(jedAI, componentProvider);
    }

    @Override
    public final Object get() {
        return Preconditions.checkNotNullFromProvides(jedAI.provideApiHolder(componentProvider.get()));
    }
}
