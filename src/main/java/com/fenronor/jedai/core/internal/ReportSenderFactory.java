package com.fenronor.jedai.core.internal;

public final class ReportSenderFactory implements dagger.internal.Factory {
    private final dagger.internal.Provider<ConfigStore> configProvider;

    private final dagger.internal.Provider<LocationAccuracyState> locationAccuracyStateProvider;

    private final dagger.internal.Provider<BatteryModeStateReceiver> receiverProvider;

    private final dagger.internal.Provider<ExceptionSimulator> exceptionProvider;

    private final dagger.internal.Provider<TypeBytesReader> bytesProvider;

    private final dagger.internal.Provider<com.fenronor.jedai.core.common.JedAIUrlFactory> factoryProvider;

    private final dagger.internal.Provider<OrientationTracker> orientationTrackerProvider;

    private final dagger.internal.Provider<com.fenronor.jedai.core.reporter.ReportIDCreator> creatorProvider;

    private ReportSenderFactory(dagger.internal.Provider<ConfigStore> configProvider, dagger.internal.Provider<LocationAccuracyState> locationAccuracyStateProvider, dagger.internal.Provider<BatteryModeStateReceiver> receiverProvider, dagger.internal.Provider<ExceptionSimulator> exceptionProvider, dagger.internal.Provider<TypeBytesReader> bytesProvider, dagger.internal.Provider<com.fenronor.jedai.core.common.JedAIUrlFactory> factoryProvider, dagger.internal.Provider<OrientationTracker> orientationTrackerProvider, dagger.internal.Provider<com.fenronor.jedai.core.reporter.ReportIDCreator> creatorProvider) {
        this.configProvider = configProvider;
        this.locationAccuracyStateProvider = locationAccuracyStateProvider;
        this.receiverProvider = receiverProvider;
        this.exceptionProvider = exceptionProvider;
        this.bytesProvider = bytesProvider;
        this.factoryProvider = factoryProvider;
        this.orientationTrackerProvider = orientationTrackerProvider;
        this.creatorProvider = creatorProvider;
    }

    @Override
    public final Object get() {
        return new ReportSender(configProvider.get(), locationAccuracyStateProvider.get(), receiverProvider.get(), exceptionProvider.get(), bytesProvider.get(), factoryProvider.get(), orientationTrackerProvider.get(), creatorProvider.get());
    }

    public static ReportSenderFactory create(dagger.internal.Provider<ConfigStore> configProvider, dagger.internal.Provider<LocationAccuracyState> locationAccuracyStateProvider, dagger.internal.Provider<BatteryModeStateReceiver> receiverProvider, dagger.internal.Provider<ExceptionSimulator> exceptionProvider, dagger.internal.Provider<TypeBytesReader> bytesProvider, dagger.internal.Provider<com.fenronor.jedai.core.common.JedAIUrlFactory> factoryProvider, dagger.internal.Provider<OrientationTracker> orientationTrackerProvider, dagger.internal.Provider<com.fenronor.jedai.core.reporter.ReportIDCreator> creatorProvider) {
        return new ReportSenderFactory(configProvider, locationAccuracyStateProvider, receiverProvider, exceptionProvider, bytesProvider, factoryProvider, orientationTrackerProvider, creatorProvider);
    }
}
