package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.SystemTime;

/** Holds what its factory builds it from. */
public final class OrderedBroadcast {
    private final ActivityStarter starter;
    private final SystemTime time;

    public OrderedBroadcast(ActivityStarter starter, SystemTime time) {
        this.starter = starter;
        this.time = time;
    }
}
