package com.fenronor.jedai.core.internal;

/** The background-location limitation, provided as a Setting<Long> by LocationModule. */
public interface BackgroundLocationLimitation extends Setting<Long> {
}
