package com.fenronor.jedai.core.internal;

/** Built by StickyOrderedBroadcastSenderFactory; keeps the callback and the remover. */
public final class StickyOrderedBroadcast {
    private final StickyBroadcastCallback callback;
    private final StickyBroadcastRemover remover;

    public StickyOrderedBroadcast(StickyBroadcastCallback callback, StickyBroadcastRemover remover) {
        this.callback = callback;
        this.remover = remover;
    }
}
