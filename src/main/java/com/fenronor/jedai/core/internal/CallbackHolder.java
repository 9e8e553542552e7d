package com.fenronor.jedai.core.internal;

/** Callbacks a {@link NotifyWorker} notifies. */
public interface CallbackHolder {
}
