package com.fenronor.jedai.core.internal;

/** Schedules background work; supplied by the host through CoreDependencies. */
public interface WorkScheduler {
}
