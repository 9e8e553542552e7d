/*
 * Registry of Callback listeners that receive two kinds of transport-model event, each carrying a
 * location, times, identifiers and completion counts.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;

import androidx.annotation.NonNull;

public interface TransportationModelExecutor extends CallbackRegistry<TransportationModelExecutor.Callback> {

    public interface Callback {
        void onFirst(long participantId, long timestamp, Location location, @NonNull String modelName, int minWeeksCompleted, int minDaysCompleted, long sdkUserId);

        /**
         * onSecond takes timestamp before participantId, the reverse of onFirst, so
         * implementations must not assume the same parameter order.
         */
        void onSecond(long timestamp, long participantId, Location location, @NonNull String rawModelOutput, int minWeeksCompleted, int minDaysCompleted, long sdkUserId);
    }
}
