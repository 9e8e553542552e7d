package com.fenronor.jedai.core.internal;

/** Decimal statistics, bound by the JedAI module. */
public interface DecimalStats {
}
