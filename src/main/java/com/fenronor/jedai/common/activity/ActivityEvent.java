package com.fenronor.jedai.common.activity;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.fenronor.jedai.common.JedAIEvent;
import com.fenronor.jedai.common.poi.Point;

/**
 * A change of the user's activity. {@link #getType()} is the event bit (start or end of the
 * activity); {@link #getActivityType()} is the activity's own type bit.
 */
@Keep
public class ActivityEvent extends JedAIEvent {
    public static final int ACTIVITY_STATIONARY = 1;
    public static final int ACTIVITY_WALKING = 2;
    public static final int ACTIVITY_IN_VEHICLE = 4;
    public static final int ACTIVITY_CYCLING = 8;
    public static final int ACTIVITY_RUNNING = 16;
    public static final int ACTIVITY_SLEEPING = 32;

    private final long activityId;
    private final int confidence;
    private final int activityType;

    public ActivityEvent(long activityId, long timestamp, Point location, long type, int confidence, int activityType) {
        super(timestamp, location, 0L, type);
        this.activityId = activityId;
        this.confidence = confidence;
        this.activityType = activityType;
    }

    public long getActivityId() {
        return activityId;
    }

    public int getConfidence() {
        return confidence;
    }

    public int getActivityType() {
        return activityType;
    }

    /** Name of an activity type bit, e.g. "IN_VEHICLE" for {@link #ACTIVITY_IN_VEHICLE}. */
    @NonNull
    public static String activityToString(int activityType) {
        switch (activityType) {
            case ACTIVITY_STATIONARY: return "STATIONARY";
            case ACTIVITY_WALKING: return "WALKING";
            case ACTIVITY_IN_VEHICLE: return "IN_VEHICLE";
            case ACTIVITY_CYCLING: return "CYCLING";
            case ACTIVITY_RUNNING: return "RUNNING";
            case ACTIVITY_SLEEPING: return "SLEEPING";
            default: return "UNDEFINED";
        }
    }

    @NonNull
    @Override
    public String toString() {
        return "ActivityEvent{id=" + activityId + ", timestamp=" + getTimestamp() + ", type=" + getType()
                + ", activity=" + activityToString(activityType) + ", confidence=" + confidence + '}';
    }
}
