package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RemoteConfigFactory implements Factory {
    private final InternalApiModule namehandlerModule;
    private final Provider<JedAIApiInternal> metadataProvider;

    private RemoteConfigFactory(InternalApiModule handlerModule, Provider<JedAIApiInternal> metadata) {
        namehandlerModule = handlerModule;
        metadataProvider = metadata;
    }

    public static RemoteConfigFactory create(InternalApiModule intent, Provider<JedAIApiInternal> databaseProvider) {
        return new RemoteConfigFactory(intent, databaseProvider);
    }

    @Override
    public final Object get() {
        return Preconditions.checkNotNullFromProvides(namehandlerModule.provideApiDependency(metadataProvider.get()));
    }
}
