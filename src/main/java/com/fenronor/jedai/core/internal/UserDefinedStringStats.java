package com.fenronor.jedai.core.internal;

/** Built by SetUserDefinedStatsFactory; takes no dependencies. */
public final class UserDefinedStringStats {
}
