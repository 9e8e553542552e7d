package com.fenronor.jedai.core.internal;

/** Built by SleepSegmentFactory; holds no state. */
public final class SleepSegmentHandler {

    public SleepSegmentHandler() {
    }
}
