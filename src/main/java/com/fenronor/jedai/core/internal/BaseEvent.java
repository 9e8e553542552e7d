package com.fenronor.jedai.core.internal;

/** An event of a given type that ended at a given time; subclasses add their values. */
public abstract class BaseEvent implements ParsedRecord {
    private final EventType type;
    private final long endTime;

    protected BaseEvent(EventType type, long endTime) {
        this.type = type;
        this.endTime = endTime;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        BaseEvent other = (BaseEvent) obj;
        return endTime == other.endTime && type == other.type;
    }

    @Override
    public int hashCode() {
        return (type != null ? type.hashCode() : 0) * 31 + (int) (endTime ^ (endTime >>> 32));
    }
}
