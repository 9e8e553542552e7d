package com.fenronor.jedai.core.internal;

import android.os.Handler;

/** Built by StickyBroadcastFactory from its four dependencies, in this order. */
public final class StickyBroadcast {
    private final BroadcastSource broadcastSource;
    private final BroadcastUser broadcastUser;
    private final PassThroughBounds bounds;
    private final Handler handler;

    public StickyBroadcast(BroadcastSource broadcastSource, BroadcastUser broadcastUser, PassThroughBounds bounds, Handler handler) {
        this.broadcastSource = broadcastSource;
        this.broadcastUser = broadcastUser;
        this.bounds = bounds;
        this.handler = handler;
    }
}
