package com.fenronor.jedai.core.internal;

/** Module behind PreparedConnectionFactory, QueryStringFactory and TimeRangesFactory; each binding hands back its argument. */
public final class TimeRangeModule {
    public final PreparedConnection providePreparedConnection(BinaryPayload payload) {
        return payload;
    }

    public final QueryStringBuilder provideQueryString(QueryStringSource source) {
        return source;
    }

    public final TimeRanges provideTimeRanges(MonthStart monthStart) {
        return monthStart;
    }
}
