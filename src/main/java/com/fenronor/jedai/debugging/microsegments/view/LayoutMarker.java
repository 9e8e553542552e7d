/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.fenronor.jedai.debugging.microsegments.view;

public final class LayoutMarker {}
