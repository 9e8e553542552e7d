package com.fenronor.jedai.core.internal;

/** Implementation bound as the {@link DetectionService}. */
public interface DetectionImpl extends DetectionService {
}
