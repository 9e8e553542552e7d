/*
 * Dagger factory that asks PlaceModule.providePointsSource to build a PointsSource from the
 * PlacePoint supplied by the injected provider, on every get().
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PointsFactory implements Factory {
    private final PlaceModule points;
    private final Provider<PlacePoint> placeProvider;

    private PointsFactory(PlaceModule points, Provider<PlacePoint> placeProvider) {
        this.points = points;
        this.placeProvider = placeProvider;
    }

    public static PointsFactory create(PlaceModule points, Provider<PlacePoint> placeProvider) {
        return new PointsFactory(points, placeProvider);
    }

    @Override
    public Object get() {
        PointsSource pointsSource = this.points.providePointsSource(this.placeProvider.get());
        // Throws if the module returned null, so the PointsSource that get() hands out is never
        // null.
        Preconditions.checkNotNullFromProvides(pointsSource);
        return pointsSource;
    }
}
