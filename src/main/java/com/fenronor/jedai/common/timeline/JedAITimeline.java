package com.fenronor.jedai.common.timeline;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.List;

/** The user's day as a sequence of visits and activities, ordered by start time. */
@Keep
public interface JedAITimeline {
    @NonNull
    List<Line> getLines();
}
