/*
 * Builds a new LastActivity on every get() call from a CanceledState, a DistanceFromWork and a
 * TypeBytes, each taken from its own provider at call time. Nothing is cached, so each call also
 * re-queries all three providers. The private constructor leaves the static create method as the
 * only way to build the factory.
 */
package com.fenronor.jedai.core.internal;

public final class LastActivityFactory implements dagger.internal.Factory {
    private final dagger.internal.Provider<CanceledState> canceledStateProvider;
    private final dagger.internal.Provider<DistanceFromWork> distanceFromWorkProvider;
    /**
     * Despite its name, this field holds the TypeBytes provider passed in as typeBytesProvider.
     */
    private final dagger.internal.Provider<TypeBytes> topicToBytesProvider;

    private LastActivityFactory(dagger.internal.Provider<CanceledState> canceledStateProvider, dagger.internal.Provider<DistanceFromWork> distanceFromWorkProvider, dagger.internal.Provider<TypeBytes> typeBytesProvider) {
        this.canceledStateProvider = canceledStateProvider;
        this.distanceFromWorkProvider = distanceFromWorkProvider;
        this.topicToBytesProvider = typeBytesProvider;
    }

    @Override
    public final Object get() {
        // The arguments follow the LastActivity constructor's order: canceled state, distance,
        // then type bytes.
        return new LastActivity(this.canceledStateProvider.get(), this.distanceFromWorkProvider.get(), this.topicToBytesProvider.get());
    }

    public static LastActivityFactory create(dagger.internal.Provider<CanceledState> canceledStateProvider, dagger.internal.Provider<DistanceFromWork> distanceFromWorkProvider, dagger.internal.Provider<TypeBytes> typeBytesProvider) {
        return new LastActivityFactory(canceledStateProvider, distanceFromWorkProvider, typeBytesProvider);
    }
}
