package com.fenronor.jedai.core.internal;

/** Store a {@link BaseComponent} keeps its state in. */
public interface ComponentStore {
}
