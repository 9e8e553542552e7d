package com.fenronor.jedai.common.activity;

import androidx.annotation.Keep;

/** Kind of flight a trip was: within the home country or across a border. */
@Keep
public enum FlightType {
    DOMESTIC, INTERNATIONAL
}
