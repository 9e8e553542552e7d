package com.fenronor.jedai.core.internal;

/** Injected into JedAIDatabaseApi; its users call no members on it. */
public interface ActivityRecognitionRepository {
}
