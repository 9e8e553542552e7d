/*
 * Dagger factory: each get() takes a fresh VisitStore from its provider, passes it to
 * jedAI.provideWorkDistanceCalculator and returns the result, throwing NullPointerException if
 * that provides method gives null.
 */
package com.fenronor.jedai.core.internal;

public final class ApiKeyFactory implements dagger.internal.Factory {
    private final JedAI jedAI;

    private final dagger.internal.Provider<VisitStore> visitProvider;

    private ApiKeyFactory(JedAI jedAI, dagger.internal.Provider<VisitStore> visitProvider) {
        this.jedAI = jedAI;
        this.visitProvider = visitProvider;
    }

    @Override
    public final Object get() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(jedAI.provideWorkDistanceCalculator(visitProvider.get()));
    }

    /**
     * No caching: every create call builds a new factory around the given module and provider.
     */
    public static ApiKeyFactory create(JedAI jedAI, dagger.internal.Provider<VisitStore> visitProvider) {
        return new ApiKeyFactory(jedAI, visitProvider);
    }
}
