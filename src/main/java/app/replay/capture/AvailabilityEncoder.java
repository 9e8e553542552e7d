/*
 * Wraps one replay-availability flag in an AvailabilityMessage builder and returns the builder
 * unbuilt, so callers can still add fields or build it.
 */
package app.replay.capture;

import org.jetbrains.annotations.NotNull;

import app.proto2.AvailabilityMessage;

public class AvailabilityEncoder {

    public AvailabilityMessage.AvailabilityBuilder encode(
        final boolean replayAvailable
    ) {
        @NotNull final AvailabilityMessage.AvailabilityBuilder availabilityBuilder =
            AvailabilityMessage.newBuilder();
        availabilityBuilder.setIsAvailable(replayAvailable);

        return availabilityBuilder;
    }
}
