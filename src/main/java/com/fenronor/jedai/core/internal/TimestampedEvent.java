package com.fenronor.jedai.core.internal;

/** An event of a kind (inside or outside) at a time; equal when both match. */
public abstract class TimestampedEvent {
    private final LocationEventType type;
    private final long timestamp;

    protected TimestampedEvent(LocationEventType type, long timestamp) {
        this.type = type;
        this.timestamp = timestamp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TimestampedEvent other = (TimestampedEvent) o;
        return timestamp == other.timestamp && type == other.type;
    }

    @Override
    public int hashCode() {
        return 31 * type.hashCode() + Long.hashCode(timestamp);
    }

    public enum LocationEventType { INSIDE, OUTSIDE }
}
