package com.fenronor.jedai.core.internal;

/** Controls wakeups; built by SystemServicesModule or supplied through CoreDependencies. */
public interface WakeupController {
}
