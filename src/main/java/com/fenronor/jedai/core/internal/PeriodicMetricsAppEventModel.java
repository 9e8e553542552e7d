/*
 * Immutable value holder for three double metrics. equals, hashCode and toString are based on the
 * field values, so two instances with the same three numbers compare equal and hash alike.
 */
package com.fenronor.jedai.core.internal;

import org.jetbrains.annotations.NotNull;

final class PeriodicMetricsAppEventModel {

    final double amountAppEventDays;
    final double amountAppEvents;
    final double summaryDuration;


    public PeriodicMetricsAppEventModel(
            double amountAppEventDays,
            double amountAppEvents,
            double summaryDuration
    ) {
        this.amountAppEventDays = amountAppEventDays;
        this.amountAppEvents = amountAppEvents;
        this.summaryDuration = summaryDuration;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PeriodicMetricsAppEventModel)) return false;
        PeriodicMetricsAppEventModel that = (PeriodicMetricsAppEventModel) o;
        // Double.compare is used instead of ==, so NaN equals NaN and 0.0 differs from -0.0. This
        // keeps equals consistent with Double.hashCode, which also tells the two zeros apart.
        if (Double.compare(that.amountAppEventDays, amountAppEventDays) != 0) return false;
        if (Double.compare(that.amountAppEvents, amountAppEvents) != 0) return false;
        return Double.compare(that.summaryDuration, summaryDuration) == 0;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier combination: field hashes h1, h2 and h3 give (h1 * 31 + h2) * 31
        // + h3, with int overflow wrapping silently.
        int result = Double.hashCode(amountAppEventDays);
        result = 31 * result + Double.hashCode(amountAppEvents);
        result = 31 * result + Double.hashCode(summaryDuration);
        return result;
    }

    @NotNull
    @Override
    public String toString() {
        return "PeriodicMetricsAppEventModel(" +
                "amountAppEventDays=" + amountAppEventDays +
                ", amountAppEvents=" + amountAppEvents +
                ", summaryDuration=" + summaryDuration +
                ')';
    }
}
