package com.fenronor.jedai.core.internal;

/** Dependency of StickyBroadcast. */
public interface BroadcastUser {
}
