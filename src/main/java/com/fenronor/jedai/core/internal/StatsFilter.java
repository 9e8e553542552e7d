package com.fenronor.jedai.core.internal;

/** Selects stored stats by their key and header (StatsStore.filter). */
public interface StatsFilter {
    String getKey();

    String getHeader();
}
