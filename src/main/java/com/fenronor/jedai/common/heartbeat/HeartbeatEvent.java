package com.fenronor.jedai.common.heartbeat;

import androidx.annotation.Keep;

import com.fenronor.jedai.common.JedAIEvent;

/** The SDK's periodic pulse; carries no position. */
@Keep
public class HeartbeatEvent extends JedAIEvent {
    /** Type bit of heartbeat events. */
    public static final long TYPE_HEARTBEAT = 256L;

    public HeartbeatEvent(long timestamp) {
        super(timestamp, null, 0L, TYPE_HEARTBEAT);
    }
}
