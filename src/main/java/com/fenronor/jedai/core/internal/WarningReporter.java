package com.fenronor.jedai.core.internal;

/** Reports warnings; supplied through CoreDependencies. */
public interface WarningReporter {
}
