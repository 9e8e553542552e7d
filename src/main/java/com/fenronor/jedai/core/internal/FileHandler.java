package com.fenronor.jedai.core.internal;

/** Dependency of ValueStore. */
public interface FileHandler {
}
