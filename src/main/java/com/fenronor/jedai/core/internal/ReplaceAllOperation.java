/*
 * Final, empty CollectionOperation subtype identified only by its class.
 */
package com.fenronor.jedai.core.internal;

public final class ReplaceAllOperation extends CollectionOperation {}
