/*
 * Declares an empty final class with no fields or methods.
 */
package com.fenronor.jedai.debugging.extended_screen.di;

public final class EmptyDiScreenMarkerOne {
}
