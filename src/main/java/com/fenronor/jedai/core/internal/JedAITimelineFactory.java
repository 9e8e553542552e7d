/*
 * Dagger factory that exposes TimelineImpl as the JedAITimeline interface. get() asks the provider
 * for a TimelineImpl and passes it through TimelineModule.provideTimeline, which returns the same
 * object.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.timeline.JedAITimeline;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class JedAITimelineFactory implements Factory {
    private final TimelineModule timelineModule;
    private final Provider<TimelineImpl> timelineProvider;

    private JedAITimelineFactory(TimelineModule timelineModule, Provider<TimelineImpl> timelineProvider) {
        this.timelineModule = timelineModule;
        this.timelineProvider = timelineProvider;
    }

    @Override
    public final Object get() {
        // checkNotNullFromProvides throws NullPointerException if the module method returned null,
        // so callers never receive a null timeline.
        return (JedAITimeline) Preconditions.checkNotNullFromProvides(this.timelineModule.provideTimeline(this.timelineProvider.get()));
    }

    public static JedAITimelineFactory create(TimelineModule module, Provider<TimelineImpl> timelineProvider) {
        return new JedAITimelineFactory(module, timelineProvider);
    }
}
