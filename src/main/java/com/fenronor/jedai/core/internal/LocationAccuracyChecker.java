package com.fenronor.jedai.core.internal;

/** Dependency of CmsWithTimeRangesImpl. */
public interface LocationAccuracyChecker {
}
