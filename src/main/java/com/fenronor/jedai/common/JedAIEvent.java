package com.fenronor.jedai.common;

import androidx.annotation.Keep;

import com.fenronor.jedai.common.poi.Point;

/**
 * Base of the events the SDK dispatches to registered listeners. {@link #getType()} is the event's
 * bit in an {@link EventConfig} type mask.
 */
@Keep
public class JedAIEvent {
    /** Type bit of visit events. */
    public static final long TYPE_VISIT = 1L;

    private final long timestamp;
    private final Point location;
    private final long lastRawGpsTimestamp;
    private final long type;

    protected JedAIEvent(long timestamp, Point location, long lastRawGpsTimestamp, long type) {
        this.timestamp = timestamp;
        this.location = location;
        this.lastRawGpsTimestamp = lastRawGpsTimestamp;
        this.type = type;
    }

    /** The visit-event form: visits are the only events built without an explicit type. */
    protected JedAIEvent(long timestamp, Point location, long lastRawGpsTimestamp) {
        this(timestamp, location, lastRawGpsTimestamp, TYPE_VISIT);
    }

    public long getTimestamp() {
        return timestamp;
    }

    /** Where the event happened; null when no position was known. */
    public Point getLocation() {
        return location;
    }

    public long getLastRawGpsTimestamp() {
        return lastRawGpsTimestamp;
    }

    public long getType() {
        return type;
    }
}
