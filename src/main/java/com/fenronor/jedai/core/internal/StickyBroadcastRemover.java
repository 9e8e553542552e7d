package com.fenronor.jedai.core.internal;

/** Built by StickyBroadcastRemoverFactory on the capacity checker, which it keeps. */
public final class StickyBroadcastRemover {
    private final CapacityChecker capacityChecker;

    public StickyBroadcastRemover(CapacityChecker capacityChecker) {
        this.capacityChecker = capacityChecker;
    }
}
