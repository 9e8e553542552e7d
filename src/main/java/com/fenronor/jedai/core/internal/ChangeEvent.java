package com.fenronor.jedai.core.internal;

/** A change the registries dispatch; {@link Manifest} is the manifest change. */
public interface ChangeEvent {
    interface Manifest extends ChangeEvent {
    }
}
