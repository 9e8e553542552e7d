package com.fenronor.jedai.core.internal;

/** Detection service provided by {@link DetectionModule}. */
public interface DetectionService {
}
