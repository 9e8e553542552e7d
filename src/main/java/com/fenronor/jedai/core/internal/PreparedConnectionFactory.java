/*
 * Supplies a prepared connection to Dagger. Each get() pulls a BinaryPayload from the provider and
 * passes it to TimeRangeModule.providePreparedConnection.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PreparedConnectionFactory implements Factory {
    private final TimeRangeModule module;
    private final Provider<BinaryPayload> provider;

    private PreparedConnectionFactory(TimeRangeModule timeRangeModule, Provider<BinaryPayload> binaryPayloadProvider) {
        this.module = timeRangeModule;
        this.provider = binaryPayloadProvider;
    }

    public static PreparedConnectionFactory create(TimeRangeModule timeRangeModule, Provider<BinaryPayload> binaryPayloadProvider) {
        return new PreparedConnectionFactory(timeRangeModule, binaryPayloadProvider);
    }

    @Override
    public final Object get() {
        // A null result from the module method makes checkNotNullFromProvides throw
        // NullPointerException. The module is called again on every get().
        return Preconditions.checkNotNullFromProvides(this.module.providePreparedConnection(this.provider.get()));
    }
}
