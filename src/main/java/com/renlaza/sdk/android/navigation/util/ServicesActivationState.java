/*
 * Holds three public service on/off flags, all false until set.
 */
package com.renlaza.sdk.android.navigation.util;

public class ServicesActivationState {
    public boolean navigationActivated = false;
    public boolean bestAreaActivated = false;
    public boolean heatmapActivated = false;
}
