package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;
import com.fenronor.jedai.core.clustering.HomeOfficeClusterCalculator;
import com.fenronor.jedai.core.common.SystemTime;

/** Built by ClusterDataServiceFactory from the database, the home/office cluster calculator and the clock. */
public final class ClusterDataService {
    private final DatabaseApi databaseApi;
    private final HomeOfficeClusterCalculator calculator;
    private final SystemTime systemTime;

    public ClusterDataService(DatabaseApi databaseApi, HomeOfficeClusterCalculator calculator, SystemTime systemTime) {
        this.databaseApi = databaseApi;
        this.calculator = calculator;
        this.systemTime = systemTime;
    }
}
