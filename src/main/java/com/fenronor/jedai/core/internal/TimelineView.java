/*
 * Subtype of JedAITimeline that adds no methods; TimelineModule returns TimelineImpl as it.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.timeline.JedAITimeline;

public interface TimelineView extends JedAITimeline {}
