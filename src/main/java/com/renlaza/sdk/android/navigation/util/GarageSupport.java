package com.renlaza.sdk.android.navigation.util;

/**
 * When garages are shown (GARAGE_SUPPORT option): never, from the start, or only when the route
 * found no good parking chance.
 */
public enum GarageSupport {
    NO_GARAGES,
    GARAGES_FROM_START,
    GARAGES_WHEN_NO_PARKING
}
