package com.fenronor.jedai.core.internal;

/** Cache of results; supplied by the host through CoreDependencies. */
public interface ResultCache {
}
