package com.fenronor.jedai.lambda.internal;

import com.fenronor.jedai.common.stats.Stats;
import com.fenronor.jedai.core.logger.JedAILogger;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** Holds a logger and the {@link Stats.Type} enum entries. */
public final class StatsLoggerHolder {

    public static final JedAILogger logger =
            JedAILogger.Companion.getLogger(StatsLoggerHolder.class);

    /** Singleton instance. */
    public static final StatsLoggerHolder INSTANCE = new StatsLoggerHolder();

    /** Lazy holder for the {@link Stats.Type} enum entries. */
    public static final class StatsTypeEntries {

        /**
         * Kept in a nested class so the entries are built on first access to typeEntries, not when
         * StatsLoggerHolder loads.
         */
        public static final EnumEntries<Stats.Type> typeEntries =
                EnumEntriesKt.enumEntries(Stats.Type.values());

    }

}
