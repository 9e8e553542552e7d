/*
 * Declares an empty final class with no fields, methods or constructor.
 */
package com.fenronor.jedai.extension;

public final class PlaceholderOne {
}
