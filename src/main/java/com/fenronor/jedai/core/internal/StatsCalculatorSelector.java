/*
 * Maps each Stats.Type to one of fifteen calculators supplied through the constructor. Every call
 * with the same type returns the same stored instance. Related types share a calculator; for
 * example, all six BRAND_ visit types go to brandCalculator. Types without a case make
 * getCalculator throw IllegalStateException, with a message that ends in the type's name. The
 * static currentIndex and nextIndex counters are updated along the way, and the error prefix comes
 * from the private decode routine under the IntFlags lock.
 */
package com.fenronor.jedai.core.internal;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.stats.Stats;

public final class StatsCalculatorSelector {
    /**
     * Social, flights and steps all share the StatsCalculator type, so passing them in the wrong
     * order still compiles but sends types to the wrong calculator.
     */
    public StatsCalculatorSelector(com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator socialCalculator,
                                   com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator flightsCalculator,
                                   com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator stepsCalculator,
                                   BrandVisitStatsCalculator brandCalculator,
                                   PoiVisitStatsCalculator poiCalculator,
                                   CommuteTimeStatsCalculator homeWorkCalculator,
                                   CommuteDistanceCalculator commuteCalculator,
                                   PhysicalActivityStatsCalculator activityCalculator,
                                   PhysicalExerciseStatsCalculator exerciseCalculator,
                                   DrivingStatsCalculator drivingCalculator,
                                   RideStatsCalculator rideCalculator,
                                   AppSessionStatsCalculator appSessionCalculator,
                                   BrandGeofenceStatsCalculator brandGeofenceCalculator,
                                   PoiGeofenceStatsCalculator poiGeofenceCalculator,
                                   JemaStatsCalculator jemaCalculator) {
        this.flightsCalculator = flightsCalculator;
        this.socialCalculator = socialCalculator;
        this.stepsCalculator = stepsCalculator;
        this.brandCalculator = brandCalculator;
        this.poiCalculator = poiCalculator;
        this.homeWorkCalculator = homeWorkCalculator;
        this.commuteCalculator = commuteCalculator;
        this.activityCalculator = activityCalculator;
        this.exerciseCalculator = exerciseCalculator;
        this.drivingCalculator = drivingCalculator;
        this.rideCalculator = rideCalculator;
        this.appSessionCalculator = appSessionCalculator;
        this.brandGeofenceCalculator = brandGeofenceCalculator;
        this.poiGeofenceCalculator = poiGeofenceCalculator;
        this.jemaCalculator = jemaCalculator;
    }

    /**
     * Besides the FLIGHTS_ types, this calculator also serves STEPS_COUNT and DAYS_ABROAD.
     */
    private final com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator flightsCalculator;

    private final com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator socialCalculator;

    /**
     * Serves only STEPS_AVG_PER_WEEKDAY; STEPS_COUNT is routed to flightsCalculator instead.
     */
    private final com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator stepsCalculator;

    private final BrandVisitStatsCalculator brandCalculator;

    private final PoiVisitStatsCalculator poiCalculator;

    /**
     * Serves the leave and enter times and the commute durations in both directions between home
     * and work.
     */
    private final CommuteTimeStatsCalculator homeWorkCalculator;

    private final CommuteDistanceCalculator commuteCalculator;

    private final PhysicalActivityStatsCalculator activityCalculator;

    private final PhysicalExerciseStatsCalculator exerciseCalculator;

    private final DrivingStatsCalculator drivingCalculator;

    private final RideStatsCalculator rideCalculator;

    private final AppSessionStatsCalculator appSessionCalculator;

    private final BrandGeofenceStatsCalculator brandGeofenceCalculator;

    private final PoiGeofenceStatsCalculator poiGeofenceCalculator;

    private final JemaStatsCalculator jemaCalculator;

    @NonNull
    public com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator getCalculator(Stats.Type statsType) {
        currentIndex = (nextIndex + 63) % 128;
        // Grouped cases fall through to one return, and every group returns or throws, so case
        // order has no effect on the result.
        switch (statsType) {
            case STEPS_AVG_PER_WEEKDAY:
                return stepsCalculator;
            case SOCIAL_ACTIVITY_AVG_DAYS_PER_CALENDAR_WEEK:
                return socialCalculator;
            case FLIGHTS_INTERNATIONAL:
            case FLIGHTS_DOMESTIC:
            // STEPS_COUNT and DAYS_ABROAD share the flight group, so asking for STEPS_COUNT
            // returns flightsCalculator, not stepsCalculator.
            case STEPS_COUNT:
            case DAYS_ABROAD:
                return flightsCalculator;
            case BRAND_VISITS:
            case BRAND_VISIT_DURATION:
            case BRAND_VISIT_TYPICAL_DURATION:
            case BRAND_VISIT_TYPICAL_FREQUENCY:
            case BRAND_FIRST_VISIT_DATE:
            case BRAND_LAST_VISIT_DATE:
                return brandCalculator;
            case POI_VISITS:
            case POI_VISIT_DURATION:
            case POI_FIRST_VISIT_DATE:
            case POI_LAST_VISIT_DATE:
            case POI_VISIT_TYPICAL_DURATION:
            case POI_VISIT_TYPICAL_FREQUENCY:
                nextIndex = (currentIndex + 119) % 128;
                return poiCalculator;
            // Commute timing goes to homeWorkCalculator, while COMMUTE_DISTANCE below has its own
            // calculator.
            case USUALLY_LEAVE_HOME_TO_WORK:
            case USUALLY_ENTER_WORK:
            case HOME_TO_WORK_COMMUTE_TIME:
            case USUALLY_LEAVE_WORK:
            case USUALLY_ENTER_HOME_AFTER_WORK:
            case WORK_TO_HOME_COMMUTE_TIME:
                return homeWorkCalculator;
            case COMMUTE_DISTANCE:
                return commuteCalculator;
            // Physical activities and physical exercise are separate groups; the
            // PHYSICAL_EXERCISE_ types go to exerciseCalculator further down.
            case PHYSICAL_ACTIVITIES:
            case PHYSICAL_ACTIVITY_DURATION:
                return activityCalculator;
            case APP_SESSIONS:
            case APP_SESSION_DAYS:
            case APP_SESSION_DURATION:
            case APP_SESSION_LAST_DATE:
            case APP_SESSION_LAST_DATE_TIME:
            case APP_SESSION_TYPICAL_DURATION:
            case APP_SESSION_DAYS_TYPICAL_FREQUENCY:
            case APP_SESSION_TYPICAL_FREQUENCY:
                return appSessionCalculator;
            case PHYSICAL_EXERCISE_TOTAL_DAYS_COUNT:
            case PHYSICAL_EXERCISE_DURATION:
            case PHYSICAL_EXERCISE_TYPICAL_DURATION:
            case PHYSICAL_EXERCISE_DAYS_TYPICAL_FREQUENCY:
                return exerciseCalculator;
            // Geofence visits are kept apart from plain visits, so BRAND_GEOFENCE_VISITS goes to
            // brandGeofenceCalculator while BRAND_VISITS goes to brandCalculator. Only the
            // geofence groups have a LAST_VISIT_DATETIME type.
            case BRAND_GEOFENCE_VISITS:
            case BRAND_GEOFENCE_VISIT_DURATION:
            case BRAND_GEOFENCE_FIRST_VISIT_DATE:
            case BRAND_GEOFENCE_LAST_VISIT_DATE:
            case BRAND_GEOFENCE_LAST_VISIT_DATETIME:
            case BRAND_GEOFENCE_VISIT_TYPICAL_DURATION:
            case BRAND_GEOFENCE_VISIT_TYPICAL_FREQUENCY:
                return brandGeofenceCalculator;
            case POI_GEOFENCE_VISITS:
            case POI_GEOFENCE_VISIT_DURATION:
            case POI_GEOFENCE_FIRST_VISIT_DATE:
            case POI_GEOFENCE_LAST_VISIT_DATE:
            case POI_GEOFENCE_LAST_VISIT_DATETIME:
            case POI_GEOFENCE_VISIT_TYPICAL_DURATION:
            case POI_GEOFENCE_VISIT_TYPICAL_FREQUENCY:
                return poiGeofenceCalculator;
            case DRIVING_DISTANCE:
            case DRIVING_EVENTS:
            case DRIVING_TIME:
            case DRIVING_AVG_SPEED: {
                int next = currentIndex + 89;
                nextIndex = next % 128;
                if (next % 2 == 0) {
                    throw null;
                }
                return drivingCalculator;
            }
            // Ride types include day-based frequency as well as event-based frequency, and all of
            // them go to rideCalculator.
            case RIDE_EVENTS:
            case RIDE_DISTANCE:
            case RIDE_DURATION:
            case RIDE_TYPICAL_DISTANCE:
            case RIDE_TYPICAL_DURATION:
            case RIDE_TYPICAL_FREQUENCY:
            case RIDE_DAYS_TYPICAL_FREQUENCY:
                return rideCalculator;
            case JEMA_EVENTS:
                return jemaCalculator;
            // Any Stats.Type constant not listed above ends here, so a new type needs its own case
            // or every lookup for it throws IllegalStateException naming the type.
            default:
                throw new IllegalStateException(decode("", (TextUtils.getOffsetBefore("", 0) + 69)).intern() + statsType.name());
        }
    }
    private static int currentIndex = 0;
    private static int nextIndex = 1;
    /**
     * decodeKey1 and decodeKey2 mix the left half into the right, and decodeKey4 and decodeKey3
     * mix the right half into the left, in that order.
     */
    private static char decodeKey1 = 8498;
    private static char decodeKey2 = 9247;
    private static char decodeKey4 = 36125;
    private static char decodeKey3 = 34045;

    // Decodes the given characters pairwise with 16 TEA-style rounds and keeps the first n characters.
    private static String decode(String key, int n) {
        char[] ciphertextChars = key != null ? key.toCharArray() : null;
        // The lock keeps concurrent calls from moving the shared static IntFlags.position cursor.
        synchronized (IntFlags.lock) {
            char[] plainChars = new char[ciphertextChars.length];
            IntFlags.position = 0;
            char[] pair = new char[2];
            // The input length must be even, since each step reads two adjacent characters.
            while (IntFlags.position < ciphertextChars.length) {
                pair[0] = ciphertextChars[IntFlags.position];
                pair[1] = ciphertextChars[IntFlags.position + 1];
                int sum = 58224;
                // Each round first updates the right half from the left, then the left from the
                // new right; the sum falls by 40503 per round.
                for (int round = 0; round < 16; round++) {
                    char left = pair[0];
                    char right = (char) (pair[1] - (((left + sum) ^ ((left << 4) + decodeKey1)) ^ ((left >>> 5) + decodeKey2)));
                    pair[1] = right;
                    pair[0] = (char) (left - (((right + sum) ^ ((right << 4) + decodeKey4)) ^ ((right >>> 5) + decodeKey3)));
                    sum -= 40503;
                }
                plainChars[IntFlags.position] = pair[0];
                plainChars[IntFlags.position + 1] = pair[1];
                IntFlags.position += 2;
            }
            // n must not exceed the input length, because the output is cut to the first n
            // characters.
            return new String(plainChars, 0, n);
        }
    }
}
