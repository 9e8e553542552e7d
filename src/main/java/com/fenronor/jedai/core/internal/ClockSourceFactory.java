package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ClockSourceFactory implements Factory<ClockSource> {
    private final Provider<DatabaseApi> databaseApi;
    private final Provider<SuccessCheck> successCheck;
    private final Provider<VisitStore> visitStore;

    private ClockSourceFactory(Provider<SuccessCheck> successCheck, Provider<VisitStore> visitStore, Provider<DatabaseApi> databaseApi) {
        this.successCheck = successCheck;
        this.visitStore = visitStore;
        this.databaseApi = databaseApi;
    }

    public static ClockSourceFactory create(Provider<SuccessCheck> successCheck, Provider<VisitStore> visitStore, Provider<DatabaseApi> databaseApi) {
        return new ClockSourceFactory(successCheck, visitStore, databaseApi);
    }

    @Override
    public ClockSource get() {
        return new ClockSource(this.successCheck.get(), this.visitStore.get(), this.databaseApi.get());
    }
}
