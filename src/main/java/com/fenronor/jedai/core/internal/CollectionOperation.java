/*
 * Empty abstract base extended by the remove-all, remove-range and replace-all operation classes.
 */
package com.fenronor.jedai.core.internal;

public abstract class CollectionOperation {}
