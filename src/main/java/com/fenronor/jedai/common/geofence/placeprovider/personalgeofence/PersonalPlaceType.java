package com.fenronor.jedai.common.geofence.placeprovider.personalgeofence;

import androidx.annotation.Keep;

/** A personal place the SDK learned; {@link #getValue()} names the place it becomes. */
@Keep
public enum PersonalPlaceType {
    MY_HOME("home"), MY_WORK("work");

    private final String value;

    PersonalPlaceType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
