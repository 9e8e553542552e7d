package com.fenronor.jedai.core.internal;

/** Connection state an {@link EventProcessor} reads. */
public interface ConnectionManager {
}
