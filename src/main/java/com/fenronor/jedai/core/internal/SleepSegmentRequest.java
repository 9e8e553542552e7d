package com.fenronor.jedai.core.internal;

/** Whether sleep-segment collection can run on this device. */
public interface SleepSegmentRequest extends StatusSource {
}
