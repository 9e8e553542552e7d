package com.fenronor.jedai.core.internal;

/** Base context {@link StorageAccess} binds a view handle to. */
public interface ContextBinding {
}
