package com.fenronor.jedai.common;

import androidx.annotation.Keep;

/** Which event types (bits of {@link JedAIEvent#getType()}) a listener is registered for. */
@Keep
public final class EventConfig {
    private final long eventTypes;

    private EventConfig(long eventTypes) {
        this.eventTypes = eventTypes;
    }

    public long getEventTypes() {
        return eventTypes;
    }

    @Keep
    public static final class Builder {
        private long eventTypes;

        /** Adds the given type bits. */
        public Builder onEventTypes(long types) {
            eventTypes |= types;
            return this;
        }

        public EventConfig build() {
            return new EventConfig(eventTypes);
        }
    }
}
