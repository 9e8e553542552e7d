/*
 * Immutable pair of from and to longs with value equality; getStart and getEnd return the same two
 * fields under other names.
 */
package com.fenronor.jedai.core.internal;

import org.jetbrains.annotations.NotNull;

public final class Report {
    public final long from;
    public final long to;

    public Report(long from, long to) {
        this.from = from;
        this.to = to;
    }

    /** The start, read by callers as start. */
    public long getStart() {
        return from;
    }

    /** The end, read by callers as end. */
    public long getEnd() {
        return to;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Report)) {
            return false;
        }
        Report report = (Report) obj;
        return this.from == report.from
                && this.to == report.to;
    }

    @Override
    public int hashCode() {
        // The hash is from's hash times 31 plus to's hash, so Report(1, 2) gives 1*31+2 = 33.
        return (Long.hashCode(this.from) * 31) + Long.hashCode(this.to);
    }

    @Override
    @NotNull
    public String toString() {
        // The string is labelled TimeInterval rather than Report, so log output shows that name.
        return "TimeInterval(from=" + this.from + ", to=" + this.to + ")";
    }
}
