package com.fenronor.jedai.core.internal;

/** Type carried by the interfaces that name it; they read no members of it. */
public interface BroadcastEvent {
}
