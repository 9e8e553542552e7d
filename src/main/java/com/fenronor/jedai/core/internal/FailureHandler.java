package com.fenronor.jedai.core.internal;

/** Handles failures of services built by SessionServiceFactory. */
public interface FailureHandler {
}
