package com.fenronor.jedai.core.internal;

/** Manages updates; supplied by the host through CoreDependencies. */
public interface UpdateManager {
}
