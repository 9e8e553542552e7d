/*
 * Adapts a raw Iterable to Kotlin's Grouping so operations such as eachCount or fold can run over
 * it, keyed by each element cast to String.
 */
package com.fenronor.jedai.core.internal;

import java.util.Iterator;

import kotlin.collections.Grouping;

import org.jetbrains.annotations.NotNull;

/**
 * Returns each element itself as its string key.
 */

public final class StringIterableSource implements Grouping {

    private Iterable iterable;

    public StringIterableSource(Iterable iterable) {
        this.iterable = iterable;
    }

    @NotNull
    @Override
    public final Iterator<String> sourceIterator() {
        return this.iterable.iterator();
    }

    @Override
    public final Object keyOf(Object element) {
        // A non-String element throws ClassCastException here; a null element passes the cast and
        // becomes a null key.
        return (String) element;
    }
}
