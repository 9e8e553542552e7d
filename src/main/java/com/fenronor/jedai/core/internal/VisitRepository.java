package com.fenronor.jedai.core.internal;

/** Stored visits; supplied by the host through CoreDependencies. */
public interface VisitRepository {
}
