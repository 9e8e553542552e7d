/*
 * Sorts each stats type into a metric group and, from that group, works out which capabilities
 * must be granted before the type can be collected. requiredCapabilities calls groupOf first, so a
 * type that groupOf cannot place raises the same IllegalStateException from both methods. Static
 * fields COUNTER and INTEGER are updated modulo 128 as these methods run. LONG is set by initKey
 * from the static initializer and is then read by decrypt when groupOf builds its error text.
 */
package com.fenronor.jedai.core.metrics.stats;

import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.fenronor.jedai.common.JedAICapability;
import com.fenronor.jedai.common.stats.Stats;
import com.fenronor.jedai.core.internal.IntConstants;
import com.fenronor.jedai.core.internal.StatsMetricGroup;
import com.fenronor.jedai.core.logger.JedAILogger;

import java.util.HashSet;
import java.util.Set;

/**
 * Maps stats types to their metric groups and to the capabilities those groups require.
 */
@Keep
public final class StatsMetricProperty {

    /**
     * Written only by requiredCapabilities as a value % 128, so it stays in 0..127. It is read by
     * the static initializer and by groupOf.
     */
    private static int COUNTER;
    /**
     * Mixed into every character by decrypt. It is zero until initKey runs.
     */
    private static long LONG;
    /**
     * Kept in 0..127 by the % 128 updates in the initializer and groupOf, and read by
     * requiredCapabilities.
     */
    private static int INTEGER;

    static {
        INTEGER = 1;
        // Must run before any decrypt call, because decrypt XORs each character with LONG.
        initKey();
        JedAILogger.getLogger(StatsMetricProperty.class);
        // COUNTER still holds its default 0 here, so i is 97 and INTEGER becomes 97. Since 97 is
        // odd, the branch below is not taken.
        int i = COUNTER + 97;
        INTEGER = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
    }

    /**
     * Returns the metric group the given stats type belongs to.
     *
     * @param type the stats type
     * @return the group of the type
     * @throws IllegalStateException if the type has no group
     */
    @NonNull
    public static StatsMetricGroup groupOf(@NonNull Stats.Type type) {
        // Grouped labels fall through to a shared return, so several types map to one group. Any
        // type not listed reaches default and throws.
        switch (type) {
            case JEMA_EVENTS:
                return StatsMetricGroup.JEMA_EVENTS;
            case JEMA_CLICKS:
            case JEMA_NOTIFICATIONS:
                return StatsMetricGroup.GENERAL;
            case PAGE_VISITS:
                return StatsMetricGroup.GENERAL;
            case APP_SESSIONS:
                return StatsMetricGroup.APP_SESSIONS;
            case APP_SESSION_DAYS:
                return StatsMetricGroup.APP_SESSIONS;
            case APP_SESSION_TYPICAL_DURATION:
                return StatsMetricGroup.APP_SESSIONS;
            case APP_SESSION_LAST_DATE:
                return StatsMetricGroup.APP_SESSIONS;
            case APP_SESSION_LAST_DATE_TIME:
                return StatsMetricGroup.APP_SESSIONS;
            case APP_SESSION_DURATION:
                return StatsMetricGroup.APP_SESSIONS;
            case APP_SESSION_TYPICAL_FREQUENCY:
                return StatsMetricGroup.APP_SESSIONS;
            case APP_SESSION_DAYS_TYPICAL_FREQUENCY:
                return StatsMetricGroup.APP_SESSIONS;
            case BRAND_VISITS:
            case BRAND_VISIT_DURATION:
            case BRAND_FIRST_VISIT_DATE:
            case BRAND_LAST_VISIT_DATE:
            case BRAND_VISIT_TYPICAL_DURATION:
            case BRAND_VISIT_TYPICAL_FREQUENCY:
                return StatsMetricGroup.BRAND_VISITS;
            case APP_STANDBY_BUCKET:
                return StatsMetricGroup.GENERAL;
            case PARTIAL_DEPLOYMENT:
                return StatsMetricGroup.GENERAL;
            case RIDE_DURATION:
            case RIDE_DISTANCE:
            case RIDE_TYPICAL_DISTANCE:
            case RIDE_TYPICAL_FREQUENCY:
            case RIDE_TYPICAL_DURATION:
            case RIDE_EVENTS:
            case RIDE_DAYS_TYPICAL_FREQUENCY:
                return StatsMetricGroup.RIDES;
            case BRAND_GEOFENCE_VISITS:
            case BRAND_GEOFENCE_VISIT_DURATION:
            case BRAND_GEOFENCE_LAST_VISIT_DATETIME:
            case BRAND_GEOFENCE_FIRST_VISIT_DATE:
            case BRAND_GEOFENCE_LAST_VISIT_DATE:
            case BRAND_GEOFENCE_VISIT_TYPICAL_DURATION:
            case BRAND_GEOFENCE_VISIT_TYPICAL_FREQUENCY:
                // This update, and the ones on the days-abroad and driving paths, only change
                // INTEGER and do not affect the group returned. For example, with COUNTER at 0,
                // INTEGER becomes 111.
                INTEGER = (COUNTER + 111) % 128;
                return StatsMetricGroup.BRAND_GEOFENCE_VISITS;
            case POI_GEOFENCE_VISITS:
            case POI_GEOFENCE_VISIT_DURATION:
            case POI_GEOFENCE_LAST_VISIT_DATETIME:
            case POI_GEOFENCE_LAST_VISIT_DATE:
            case POI_GEOFENCE_FIRST_VISIT_DATE:
            case POI_GEOFENCE_VISIT_TYPICAL_DURATION:
            case POI_GEOFENCE_VISIT_TYPICAL_FREQUENCY:
                return StatsMetricGroup.POI_GEOFENCE_VISITS;
            case POI_VISITS:
            case POI_VISIT_DURATION:
            case POI_FIRST_VISIT_DATE:
            case POI_LAST_VISIT_DATE:
            case POI_VISIT_TYPICAL_DURATION:
            case POI_VISIT_TYPICAL_FREQUENCY:
                return StatsMetricGroup.POI_VISITS;
            case DAYS_ABROAD:
                INTEGER = (COUNTER + 107) % 128;
                return StatsMetricGroup.DAYS_ABROAD;
            case SDK_STORAGE_OVERALL_SIZE_MIB:
                return StatsMetricGroup.GENERAL;
            case SDK_STORAGE_DB_SIZE_MIB:
                return StatsMetricGroup.GENERAL;
            case SDK_STORAGE_DEEP_DB_SIZE_MIB:
                return StatsMetricGroup.GENERAL;
            case USER_DEFINED_INTEGER:
                return StatsMetricGroup.GENERAL;
            case USER_DEFINED_DECIMAL:
                return StatsMetricGroup.GENERAL;
            case USER_DEFINED_STRING:
                return StatsMetricGroup.GENERAL;
            case STEPS_COUNT:
            case STEPS_AVG_PER_WEEKDAY:
                return StatsMetricGroup.STEPS;
            case FLIGHTS_DOMESTIC:
                return StatsMetricGroup.FLIGHTS_DOMESTIC;
            case FLIGHTS_INTERNATIONAL:
                return StatsMetricGroup.FLIGHTS_INTERNATIONAL;
            case PHYSICAL_ACTIVITIES:
                return StatsMetricGroup.PHYSICAL_ACTIVITIES;
            case PHYSICAL_ACTIVITY_DURATION:
                return StatsMetricGroup.PHYSICAL_ACTIVITY_DURATION;
            case PHYSICAL_EXERCISE_DURATION:
            case PHYSICAL_EXERCISE_DAYS_TYPICAL_FREQUENCY:
            case PHYSICAL_EXERCISE_TOTAL_DAYS_COUNT:
            case PHYSICAL_EXERCISE_TYPICAL_DURATION:
                return StatsMetricGroup.PHYSICAL_EXERCISE;
            case DRIVING_TIME:
            case DRIVING_DISTANCE:
            case DRIVING_EVENTS:
            case DRIVING_AVG_SPEED:
                INTEGER = (COUNTER + 33) % 128;
                return StatsMetricGroup.DRIVING;
            case USUALLY_LEAVE_HOME_TO_WORK:
            case HOME_TO_WORK_COMMUTE_TIME:
            case USUALLY_ENTER_WORK:
            case COMMUTE_DISTANCE:
            case USUALLY_LEAVE_WORK:
            case USUALLY_ENTER_HOME_AFTER_WORK:
            case WORK_TO_HOME_COMMUTE_TIME:
                return StatsMetricGroup.COMMUTE;
            case SOCIAL_ACTIVITY_AVG_DAYS_PER_CALENDAR_WEEK:
                return StatsMetricGroup.SOCIAL_ACTIVITY;
            default:
                // The message is the decrypt result followed by the type. The key is a constant
                // minus View.combineMeasuredStates(0, 0).
                throw new IllegalStateException(decrypt("", 24953 - View.combineMeasuredStates(0, 0)).intern() + type);
        }
    }


    /**
     * Returns a new HashSet on each call, which the caller may change. Groups map as follows: app
     * sessions, days abroad, social activity and both flight groups need
     * FULL_LOCATIONS_AND_MOTION; POI visits, steps, physical activities, brand visits and rides
     * need FULL_LOCATIONS; activity duration needs FULL_LOCATIONS_AND_MOTION plus STEPS; physical
     * exercise needs STEPS; driving, general, commute and any unlisted group give an empty set.
     */
    @Keep
    public static Set<JedAICapability> requiredCapabilities(Stats.Type type) {
        Set<JedAICapability> requiredCapabilities = new HashSet<>();

        StatsMetricGroup group = groupOf(type);
        int i;
        // Only the break paths reach the COUNTER update below. Those paths are driving, general
        // and commute, which leave an empty set, and physical exercise, which leaves STEPS.
        switch (group.getGroup()) {
            case DRIVING:
            case GENERAL:
            case COMMUTE:
                i = INTEGER + 7;
                break;
            case APP_SESSIONS:
            case DAYS_ABROAD:
            case SOCIAL_ACTIVITY:
            case FLIGHTS_DOMESTIC:
            case FLIGHTS_INTERNATIONAL:
                requiredCapabilities.add(JedAICapability.FULL_LOCATIONS_AND_MOTION);
                return requiredCapabilities;
            case POI_VISITS:
            case STEPS:
            case PHYSICAL_ACTIVITIES:
            case BRAND_VISITS:
            case RIDES:
                requiredCapabilities.add(JedAICapability.FULL_LOCATIONS);
                return requiredCapabilities;
            case PHYSICAL_ACTIVITY_DURATION:
                requiredCapabilities.add(JedAICapability.FULL_LOCATIONS_AND_MOTION);
                requiredCapabilities.add(JedAICapability.STEPS);
                return requiredCapabilities;
            case PHYSICAL_EXERCISE:
                requiredCapabilities.add(JedAICapability.STEPS);
                i = INTEGER + 109;
                break;
            default:
                return requiredCapabilities;
        }
        // For example, if INTEGER is 97 on the general path, i is 104 and COUNTER becomes 104.
        COUNTER = i % 128;
        return requiredCapabilities;
    }

    /**
     * Decodes an obfuscated string by XOR with the index-scaled key and {@link #LONG}.
     */
    private static String decrypt(String ISO88591, int INTEGER1) {
        // The input must not be null, because the code reads charArray.length below.
        char[] charArray = ISO88591 != null ? ISO88591.toCharArray() : (char[]) null;
        // Key and index are shared fields of IntConstants. Holding the lock stops concurrent
        // decodes from overwriting each other's loop state.
        synchronized (IntConstants.LOCK) {
            IntConstants.key = INTEGER1;
            char[] cArr = new char[charArray.length];
            IntConstants.index = 0;
            while (IntConstants.index < charArray.length) {
                // Each output character is the input character XOR (key * index XOR LONG),
                // narrowed to 16 bits. At index 0 the key term is 0, so only the low 16 bits of
                // LONG apply.
                cArr[IntConstants.index] = ((char) (charArray[IntConstants.index] ^ ((IntConstants.key * IntConstants.index) ^ LONG)));
                IntConstants.index++;
            }
            return new String(cArr);
        }
    }

    public static void initKey() {
        // Writes the same constant on every call, so calling it again after class setup changes
        // nothing.
        LONG = -981764800976358027L;
    }
}
