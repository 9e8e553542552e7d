package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.stats.Stats;

/** A stored stat as StatsStore matches it against a StatsFilter. */
public interface StatsEntry extends Stats {
    boolean isIndexed();

    String getKey();

    String getHeader();
}
