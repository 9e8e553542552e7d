package com.fenronor.jedai.core.internal;

/** Handles canceled work; exposed by the service graph. */
public interface CanceledHandler {
}
