/*
 * Dagger factory that hands the DetectionImpl from its provider to
 * DetectionModule.provideDetectionService and returns the resulting DetectionService on every
 * get().
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class VehicleTypeDetectionResultFactory implements Factory {
    /**
     * The module is held directly rather than through a provider, so the same module object serves
     * every call.
     */
    private final DetectionModule detectionModule;
    private final Provider<DetectionImpl> provider;

    private VehicleTypeDetectionResultFactory(DetectionModule detectionModule, Provider<DetectionImpl> provider) {
        this.detectionModule = detectionModule;
        this.provider = provider;
    }

    public static VehicleTypeDetectionResultFactory create(DetectionModule detectionModule, Provider<DetectionImpl> provider) {
        return new VehicleTypeDetectionResultFactory(detectionModule, provider);
    }

    @Override
    public Object get() {
        DetectionService detectionService = this.detectionModule.provideDetectionService(this.provider.get());
        // Throws a NullPointerException if the module returned null, so injected DetectionService
        // references are never null.
        Preconditions.checkNotNullFromProvides(detectionService);
        return detectionService;
    }
}
