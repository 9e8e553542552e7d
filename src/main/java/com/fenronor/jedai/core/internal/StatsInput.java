package com.fenronor.jedai.core.internal;

/** Statistics input; the JedAI module binds it as the DecimalStats. */
public interface StatsInput extends DecimalStats {
}
