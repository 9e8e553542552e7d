package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;
import com.fenronor.jedai.core.clustering.HomeOfficeClusterCalculator;
import com.fenronor.jedai.core.common.SystemTime;

/** Built by NetworkCallFactory from the database, the clock and the home/office cluster calculator. */
public final class _NetworkCall {
    private final DatabaseApi databaseApi;
    private final SystemTime systemTime;
    private final HomeOfficeClusterCalculator calculator;

    public _NetworkCall(DatabaseApi databaseApi, SystemTime systemTime, HomeOfficeClusterCalculator calculator) {
        this.databaseApi = databaseApi;
        this.systemTime = systemTime;
        this.calculator = calculator;
    }
}
