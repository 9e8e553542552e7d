package com.fenronor.jedai.core.internal;

/** Built with no arguments by SimulateHandledExceptionFactory. */
public final class ExceptionSimulator {
}
