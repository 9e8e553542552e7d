package com.fenronor.jedai.core.internal;

/** Built by {@link CallbackStore_Factory}. */
public final class CallbackStore {
}
