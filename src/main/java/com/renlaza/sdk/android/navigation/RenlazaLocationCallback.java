/*
 * Callback pair reporting either a found device location or a failure to determine one.
 */
package com.renlaza.sdk.android.navigation;

import android.location.Location;

public interface RenlazaLocationCallback {
    void onLocationFound(Location location);

    void onErrorDetectionLocation();
}
