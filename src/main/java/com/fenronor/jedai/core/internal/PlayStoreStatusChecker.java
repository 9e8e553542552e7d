package com.fenronor.jedai.core.internal;

/** Checks Play Store state; supplied by the host through CoreDependencies. */
public interface PlayStoreStatusChecker {
}
