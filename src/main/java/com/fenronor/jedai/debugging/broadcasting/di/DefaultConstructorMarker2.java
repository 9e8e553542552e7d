package com.fenronor.jedai.debugging.broadcasting.di;

/**
 * Empty marker type, passed as null only to select a constructor.
 */
public final class DefaultConstructorMarker2 {
}
