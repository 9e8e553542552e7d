package com.fenronor.jedai.core.metrics.stats;

import androidx.annotation.Keep;

import com.fenronor.jedai.common.stats.DataType;
import com.fenronor.jedai.common.stats.Stats;
import com.fenronor.jedai.common.stats.TimeRange;

import java.util.Objects;

/** Stored form of a stat: the value plus the period it covers and when it was computed. */
@Keep
public final class StatsModel implements Stats {
    private final String name;
    private final TimeRange timeRange;
    private final Long from;
    private final Long to;
    private final long timestamp;
    private final long timestampLocal;
    private final String index1;
    private final String index2;
    private final String stringValue;
    private final Double decimalValue;
    private final Integer integerValue;
    private final DataType metricType;
    private final String status;

    public StatsModel(String name, TimeRange timeRange, Long from, Long to, long timestamp, long timestampLocal,
                      String index1, String index2, String stringValue, Double decimalValue, Integer integerValue,
                      DataType metricType, String status) {
        this.name = name;
        this.timeRange = timeRange;
        this.from = from;
        this.to = to;
        this.timestamp = timestamp;
        this.timestampLocal = timestampLocal;
        this.index1 = index1;
        this.index2 = index2;
        this.stringValue = stringValue;
        this.decimalValue = decimalValue;
        this.integerValue = integerValue;
        this.metricType = metricType;
        this.status = status;
    }

    @Override public String getName() { return name; }
    @Override public TimeRange getTimeRange() { return timeRange; }
    public Long getFrom() { return from; }
    public Long getTo() { return to; }
    public long getTimestamp() { return timestamp; }
    public long getTimestampLocal() { return timestampLocal; }
    @Override public String getIndex1() { return index1; }
    @Override public String getIndex2() { return index2; }
    @Override public String getStringValue() { return stringValue; }
    @Override public Double getDecimalValue() { return decimalValue; }
    @Override public Integer getIntegerValue() { return integerValue; }
    @Override public DataType getMetricType() { return metricType; }
    public String getStatus() { return status; }

    /** Same stat when name, range, indexes and value agree; computation times are ignored. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof StatsModel)) return false;
        StatsModel other = (StatsModel) o;
        return Objects.equals(name, other.name) && timeRange == other.timeRange
                && Objects.equals(index1, other.index1) && Objects.equals(index2, other.index2)
                && Objects.equals(stringValue, other.stringValue) && Objects.equals(decimalValue, other.decimalValue)
                && Objects.equals(integerValue, other.integerValue) && metricType == other.metricType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, timeRange, index1, index2, stringValue, decimalValue, integerValue, metricType);
    }

    @Override
    public String toString() {
        return "Stats(" + name + ", " + timeRange + ", " + index1 + ", " + index2 + ", "
                + (metricType == DataType.STRING ? stringValue : metricType == DataType.DECIMAL ? (Object) decimalValue : integerValue) + ")";
    }
}
