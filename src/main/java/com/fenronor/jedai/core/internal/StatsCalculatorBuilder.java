package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

/** Module behind StatsCalculatorBuilder_ProvideStatsCalculatorFactory; its binding hands back its argument. */
public final class StatsCalculatorBuilder {
    public final DatabaseApi provideStatsCalculator(DatabaseApi databaseApi) {
        return databaseApi;
    }
}
