package com.fenronor.jedai.core.internal;

/** Builds the SDK's notifications; supplied by the host through CoreDependencies. */
public interface NotificationHelper {
}
