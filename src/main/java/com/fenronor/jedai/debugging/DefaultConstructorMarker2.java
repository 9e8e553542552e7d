package com.fenronor.jedai.debugging;

/**
 * Empty marker type, passed as null only to select a constructor.
 */
public final class DefaultConstructorMarker2 {
}
