package com.fenronor.jedai.core.internal;

/** View whose base context {@link StorageAccess} resolves. */
public interface ViewHandle {
}
