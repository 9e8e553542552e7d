/*
 * Declares an empty final class with no fields, methods or state.
 */
package com.fenronor.jedai.core.internal;

public final class PlaceholderHolder {
}
