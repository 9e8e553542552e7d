package com.fenronor.jedai.common.timeline;

import androidx.annotation.Keep;

import com.fenronor.jedai.common.activity.ActivityEvent;

/** A period spent in one activity (see the activity type bits of {@link ActivityEvent}). */
@Keep
public class ActivityLine extends Line {
    private final int activityType;

    public ActivityLine(long startTimestamp, long endTimestamp, int activityType) {
        super(startTimestamp, endTimestamp);
        this.activityType = activityType;
    }

    public int getActivityType() {
        return activityType;
    }

    @Override
    public String toString() {
        return "ActivityLine{" + ActivityEvent.activityToString(activityType) + ", " + getStartTimestamp() + "-" + getEndTimestamp() + '}';
    }
}
