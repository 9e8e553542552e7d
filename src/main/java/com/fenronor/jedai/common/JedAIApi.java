package com.fenronor.jedai.common;

import androidx.annotation.Keep;

import com.fenronor.jedai.common.session.AppSessionEventListener;
import com.fenronor.jedai.common.stats.Stats;
import com.fenronor.jedai.common.timer.TimerListener;

import java.util.Collection;
import java.util.List;

/** SDK services offered to its plug-ins (campaigns, UI): timers, capabilities and microsegments. */
@Keep
public interface JedAIApi {
    /** Calls {@code listener.pulse()} every {@code intervalMillis} until unregistered. */
    void registerTimerListener(TimerListener listener, long intervalMillis);

    void unregisterTimerListener(TimerListener listener);

    /** Calls {@code listener} with every event whose type bit is in {@code config}'s mask. */
    void registerEvents(JedAIEventListener listener, EventConfig config);

    /** Calls {@code listener} with every application event. */
    void registerEvents(ApplicationEventListener listener);

    /** Calls {@code listener} with every app session start, update and end. */
    void registerEvents(AppSessionEventListener listener);

    /** What the granted permissions and the device currently let the SDK collect. */
    List<JedAICapability> getJedAICapabilities();

    /** Whether reports are tagged as microsegment reports. */
    Boolean isUseMSTag();

    /** Stats types reported to the first consumer, in addition to the active groups. */
    void configureActiveMicrosegmentsConsumer1(Collection<Stats.Type> types);
}
