/*
 * A final ListVariantBase subclass that adds no members of its own.
 */
package com.fenronor.jedai.core.internal;

public final class SubListView extends ListVariantBase {
}
