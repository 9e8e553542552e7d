package com.fenronor.jedai.common.stats;

import androidx.annotation.Keep;

/** Group of stats that is switched on or off as a whole; {@link #getValue()} is its PascalCase name. */
@Keep
public enum MicrosegmentGroup {
    DRIVING_STATS, FLIGHTS, PHYSICAL_ACTIVITIES, PHYSICAL_EXERCISES, APPLICATION, BRANDS, POI_VISITS,
    TYPICAL_STEPS_PER_DAY, SOCIALITE_1, COMMUTING, RIDES, JEMA_EVENTS, DEEP;

    private String value;

    MicrosegmentGroup() {
    }

    public String getValue() {
        if (value == null) {
            value = Stats.Type.pascalCase(name());
        }
        return value;
    }
}
