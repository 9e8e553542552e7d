package com.fenronor.jedai.debugging.microsegments.view;

/** Marker parameter type that selects the copying constructor of TimeRangesFragmentArgs.
 */
public final class ConstructorMarker{}
