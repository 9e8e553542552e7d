/*
 * Contract for a listener with start, stop and reset calls, configured by key, lookup and
 * sleep-segment request.
 */
package com.fenronor.jedai.core.internal;

import androidx.annotation.NonNull;

public interface LocationAccuracyListener {
    void reset();

    void start();

    void setLookup(RequestLookup requestLookup);

    void setKey(@NonNull String str);

    void stop();

    void setRequest(SleepSegmentRequest request);
}
