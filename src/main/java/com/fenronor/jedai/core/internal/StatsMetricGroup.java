package com.fenronor.jedai.core.internal;

import androidx.annotation.Keep;

/**
 * Metric group a stats type belongs to (see StatsMetricProperty.groupOf); the group decides which
 * capabilities the type needs.
 */
@Keep
public enum StatsMetricGroup {
    GENERAL, JEMA_EVENTS, APP_SESSIONS, BRAND_VISITS, RIDES, BRAND_GEOFENCE_VISITS, POI_GEOFENCE_VISITS,
    POI_VISITS, DAYS_ABROAD, STEPS, FLIGHTS_DOMESTIC, FLIGHTS_INTERNATIONAL, PHYSICAL_ACTIVITIES,
    PHYSICAL_ACTIVITY_DURATION, PHYSICAL_EXERCISE, DRIVING, COMMUTE, SOCIAL_ACTIVITY;

    public StatsMetricGroup getGroup() {
        return this;
    }
}
