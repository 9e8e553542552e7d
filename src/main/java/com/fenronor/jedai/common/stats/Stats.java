package com.fenronor.jedai.common.stats;

import androidx.annotation.Keep;

/** One computed or stored stat value: a metric name over a time range, optionally per index. */
@Keep
public interface Stats {
    String getName();

    TimeRange getTimeRange();

    String getIndex1();

    String getIndex2();

    String getStringValue();

    Double getDecimalValue();

    Integer getIntegerValue();

    DataType getMetricType();

    /** Built-in metrics. {@link #getValue()} is the PascalCase name stats are stored and reported under. */
    @Keep
    enum Type {
        PAGE_VISITS(null, DataType.INTEGER),
        JEMA_EVENTS(MicrosegmentGroup.JEMA_EVENTS, DataType.INTEGER),
        JEMA_CLICKS(null, DataType.INTEGER),
        JEMA_NOTIFICATIONS(null, DataType.INTEGER),
        APP_SESSIONS(MicrosegmentGroup.APPLICATION, DataType.INTEGER),
        APP_SESSION_DAYS(MicrosegmentGroup.APPLICATION, DataType.INTEGER),
        APP_SESSION_DURATION(MicrosegmentGroup.APPLICATION, DataType.INTEGER),
        APP_SESSION_TYPICAL_DURATION(MicrosegmentGroup.APPLICATION, DataType.INTEGER),
        APP_SESSION_TYPICAL_FREQUENCY(MicrosegmentGroup.APPLICATION, DataType.DECIMAL),
        APP_SESSION_DAYS_TYPICAL_FREQUENCY(MicrosegmentGroup.APPLICATION, DataType.DECIMAL),
        APP_SESSION_LAST_DATE(MicrosegmentGroup.APPLICATION, DataType.STRING),
        APP_SESSION_LAST_DATE_TIME(MicrosegmentGroup.APPLICATION, DataType.STRING),
        BRAND_VISITS(MicrosegmentGroup.BRANDS, DataType.INTEGER),
        BRAND_VISIT_DURATION(MicrosegmentGroup.BRANDS, DataType.INTEGER),
        BRAND_VISIT_TYPICAL_DURATION(MicrosegmentGroup.BRANDS, DataType.INTEGER),
        BRAND_VISIT_TYPICAL_FREQUENCY(MicrosegmentGroup.BRANDS, DataType.DECIMAL),
        BRAND_FIRST_VISIT_DATE(MicrosegmentGroup.BRANDS, DataType.STRING),
        BRAND_LAST_VISIT_DATE(MicrosegmentGroup.BRANDS, DataType.STRING),
        BRAND_GEOFENCE_VISITS(null, DataType.INTEGER),
        BRAND_GEOFENCE_VISIT_DURATION(null, DataType.INTEGER),
        BRAND_GEOFENCE_VISIT_TYPICAL_DURATION(null, DataType.INTEGER),
        BRAND_GEOFENCE_VISIT_TYPICAL_FREQUENCY(null, DataType.DECIMAL),
        BRAND_GEOFENCE_FIRST_VISIT_DATE(null, DataType.STRING),
        BRAND_GEOFENCE_LAST_VISIT_DATE(null, DataType.STRING),
        BRAND_GEOFENCE_LAST_VISIT_DATETIME(null, DataType.STRING),
        POI_VISITS(MicrosegmentGroup.POI_VISITS, DataType.INTEGER),
        POI_VISIT_DURATION(MicrosegmentGroup.POI_VISITS, DataType.INTEGER),
        POI_VISIT_TYPICAL_DURATION(MicrosegmentGroup.POI_VISITS, DataType.INTEGER),
        POI_VISIT_TYPICAL_FREQUENCY(MicrosegmentGroup.POI_VISITS, DataType.DECIMAL),
        POI_FIRST_VISIT_DATE(MicrosegmentGroup.POI_VISITS, DataType.STRING),
        POI_LAST_VISIT_DATE(MicrosegmentGroup.POI_VISITS, DataType.STRING),
        POI_GEOFENCE_VISITS(null, DataType.INTEGER),
        POI_GEOFENCE_VISIT_DURATION(null, DataType.INTEGER),
        POI_GEOFENCE_VISIT_TYPICAL_DURATION(null, DataType.INTEGER),
        POI_GEOFENCE_VISIT_TYPICAL_FREQUENCY(null, DataType.DECIMAL),
        POI_GEOFENCE_FIRST_VISIT_DATE(null, DataType.STRING),
        POI_GEOFENCE_LAST_VISIT_DATE(null, DataType.STRING),
        POI_GEOFENCE_LAST_VISIT_DATETIME(null, DataType.STRING),
        RIDE_DURATION(MicrosegmentGroup.RIDES, DataType.INTEGER),
        RIDE_DISTANCE(MicrosegmentGroup.RIDES, DataType.INTEGER),
        RIDE_EVENTS(MicrosegmentGroup.RIDES, DataType.INTEGER),
        RIDE_TYPICAL_DURATION(MicrosegmentGroup.RIDES, DataType.INTEGER),
        RIDE_TYPICAL_DISTANCE(MicrosegmentGroup.RIDES, DataType.INTEGER),
        RIDE_TYPICAL_FREQUENCY(MicrosegmentGroup.RIDES, DataType.DECIMAL),
        RIDE_DAYS_TYPICAL_FREQUENCY(MicrosegmentGroup.RIDES, DataType.DECIMAL),
        DRIVING_TIME(MicrosegmentGroup.DRIVING_STATS, DataType.INTEGER),
        DRIVING_DISTANCE(MicrosegmentGroup.DRIVING_STATS, DataType.DECIMAL),
        DRIVING_EVENTS(MicrosegmentGroup.DRIVING_STATS, DataType.INTEGER),
        DRIVING_AVG_SPEED(MicrosegmentGroup.DRIVING_STATS, DataType.DECIMAL),
        FLIGHTS_DOMESTIC(MicrosegmentGroup.FLIGHTS, DataType.INTEGER),
        FLIGHTS_INTERNATIONAL(MicrosegmentGroup.FLIGHTS, DataType.INTEGER),
        DAYS_ABROAD(MicrosegmentGroup.FLIGHTS, DataType.INTEGER),
        PHYSICAL_ACTIVITIES(MicrosegmentGroup.PHYSICAL_ACTIVITIES, DataType.INTEGER),
        PHYSICAL_ACTIVITY_DURATION(MicrosegmentGroup.PHYSICAL_ACTIVITIES, DataType.INTEGER),
        PHYSICAL_EXERCISE_TOTAL_DAYS_COUNT(MicrosegmentGroup.PHYSICAL_EXERCISES, DataType.INTEGER),
        PHYSICAL_EXERCISE_DURATION(MicrosegmentGroup.PHYSICAL_EXERCISES, DataType.INTEGER),
        PHYSICAL_EXERCISE_TYPICAL_DURATION(MicrosegmentGroup.PHYSICAL_EXERCISES, DataType.INTEGER),
        PHYSICAL_EXERCISE_DAYS_TYPICAL_FREQUENCY(MicrosegmentGroup.PHYSICAL_EXERCISES, DataType.DECIMAL),
        STEPS_COUNT(MicrosegmentGroup.TYPICAL_STEPS_PER_DAY, DataType.INTEGER),
        STEPS_AVG_PER_WEEKDAY(MicrosegmentGroup.TYPICAL_STEPS_PER_DAY, DataType.DECIMAL),
        SOCIAL_ACTIVITY_AVG_DAYS_PER_CALENDAR_WEEK(MicrosegmentGroup.SOCIALITE_1, DataType.DECIMAL),
        USUALLY_LEAVE_HOME_TO_WORK(MicrosegmentGroup.COMMUTING, DataType.STRING),
        USUALLY_ENTER_WORK(MicrosegmentGroup.COMMUTING, DataType.STRING),
        USUALLY_LEAVE_WORK(MicrosegmentGroup.COMMUTING, DataType.STRING),
        USUALLY_ENTER_HOME_AFTER_WORK(MicrosegmentGroup.COMMUTING, DataType.STRING),
        HOME_TO_WORK_COMMUTE_TIME(MicrosegmentGroup.COMMUTING, DataType.INTEGER),
        WORK_TO_HOME_COMMUTE_TIME(MicrosegmentGroup.COMMUTING, DataType.INTEGER),
        COMMUTE_DISTANCE(MicrosegmentGroup.COMMUTING, DataType.INTEGER),
        PARTIAL_DEPLOYMENT(MicrosegmentGroup.DEEP, DataType.INTEGER),
        APP_STANDBY_BUCKET(MicrosegmentGroup.DEEP, DataType.STRING),
        SDK_STORAGE_DB_SIZE_MIB(MicrosegmentGroup.DEEP, DataType.DECIMAL),
        SDK_STORAGE_DEEP_DB_SIZE_MIB(MicrosegmentGroup.DEEP, DataType.DECIMAL),
        SDK_STORAGE_OVERALL_SIZE_MIB(MicrosegmentGroup.DEEP, DataType.DECIMAL),
        USER_DEFINED_INTEGER(null, DataType.INTEGER),
        USER_DEFINED_DECIMAL(null, DataType.DECIMAL),
        USER_DEFINED_STRING(null, DataType.STRING);

        private final String value;
        private final MicrosegmentGroup microsegmentGroup;
        private final DataType dataType;

        Type(MicrosegmentGroup microsegmentGroup, DataType dataType) {
            this.value = pascalCase(name());
            this.microsegmentGroup = microsegmentGroup;
            this.dataType = dataType;
        }

        public String getValue() {
            return value;
        }

        /** Group the debug screens and the active-microsegments config switch this type with; null if none. */
        public MicrosegmentGroup getMicrosegmentGroup() {
            return microsegmentGroup;
        }

        public DataType getDataType() {
            return dataType;
        }

        /** Per-brand, per-POI and per-campaign stats are kept once per index (index1/index2). */
        public boolean hasIndex() {
            return name().startsWith("BRAND_") || name().startsWith("POI_") || name().startsWith("JEMA_")
                    || this == PAGE_VISITS;
        }

        /** Commuting and deep (device) stats exist for one time range only: {@link #getDefaultTimeRange()}. */
        public boolean hasSingleTimeRange() {
            return microsegmentGroup == MicrosegmentGroup.COMMUTING || microsegmentGroup == MicrosegmentGroup.DEEP
                    || name().startsWith("USER_DEFINED_");
        }

        public TimeRange getDefaultTimeRange() {
            if (microsegmentGroup == MicrosegmentGroup.COMMUTING) return TimeRange.LAST_3_MONTHS;
            if (microsegmentGroup == MicrosegmentGroup.DEEP || name().startsWith("USER_DEFINED_")) return TimeRange.OVERALL;
            return TimeRange.LAST_MONTH;
        }

        /** Type whose value (or constant name) equals {@code name}, ignoring case; null if none. */
        public static Type getByName(String name) {
            if (name == null) return null;
            for (Type type : values()) {
                if (type.value.equalsIgnoreCase(name) || type.name().equalsIgnoreCase(name)) return type;
            }
            return null;
        }

        static String pascalCase(String constant) {
            String camel = TimeRange.camelCase(constant);
            return camel.isEmpty() ? camel : Character.toUpperCase(camel.charAt(0)) + camel.substring(1);
        }
    }
}
