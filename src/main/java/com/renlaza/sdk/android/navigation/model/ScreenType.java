/*
 * The three screen modes a caller can select.
 */
package com.renlaza.sdk.android.navigation.model;

public enum ScreenType {
    NORMAL,
    PREVIEW,
    HEATMAP
}
