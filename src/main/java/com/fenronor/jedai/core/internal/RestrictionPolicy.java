package com.fenronor.jedai.core.internal;

/** Restriction policy; supplied by the host through CoreDependencies. */
public interface RestrictionPolicy {
}
