/*
 * Declares an empty final class with no fields or methods.
 */
package com.fenronor.jedai.ui.di;

public final class DependencyModule {
}
