/*
 * Packs an event count, per-href activity counts and an optional user id into an EventCountMessage
 * builder, which is returned unbuilt.
 */
package app.replay.capture;

import java.util.Map;

import app.events.EventCountMessage;

public class EventCountEncoder {

    public static EventCountMessage.Builder encode(
        final int eventCount,
        final String userId,
        final Map<String, Integer> hrefActivityCounts
    ) {
        EventCountMessage.Builder eventCountBuilder = EventCountMessage.newBuilder();
        eventCountBuilder.setEventCount(eventCount)
            .putAllHrefActivityCounts(hrefActivityCounts);
        // A null user id leaves the field unset instead of writing a value.
        if (userId != null) {
            eventCountBuilder.setUserID(userId);
        }
        return eventCountBuilder;
    }
}
