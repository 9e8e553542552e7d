/*
 * Dagger factory that builds a new PointsList from the CloudApi provider on each get call. The
 * TripAnalyzer provider is also stored and resolved.
 */
package com.fenronor.jedai.core.internal;

public final class PointsListFactory implements dagger.internal.Factory {
    private final dagger.internal.Provider<CloudApi> cloudApiProvider;

    private final dagger.internal.Provider<TripAnalyzer> tripAnalyzerProvider;

    private PointsListFactory(
            dagger.internal.Provider<CloudApi> cloudApiProvider,
            dagger.internal.Provider<TripAnalyzer> businessModelImplProvider) {
        this.cloudApiProvider = cloudApiProvider;
        this.tripAnalyzerProvider = businessModelImplProvider;
    }

    @java.lang.Override
    public Object get(){
        // CloudApi is resolved before TripAnalyzer, and if either provider throws, no PointsList
        // is created.
        CloudApi cloudApi = cloudApiProvider.get();
        // The trip analyzer is resolved but not passed on.
        tripAnalyzerProvider.get();
        return new PointsList(cloudApi);
    }

    public static PointsListFactory create(
            dagger.internal.Provider<CloudApi> cloudApiProvider,
            dagger.internal.Provider<TripAnalyzer> businessModelImplProvider) {
        return new PointsListFactory(cloudApiProvider, businessModelImplProvider);
    }
}
