package com.fenronor.jedai.core.internal;

/** Detection bindings. */
public final class DetectionModule {
    public DetectionService provideDetectionService(DetectionImpl impl) {
        return impl;
    }
}
