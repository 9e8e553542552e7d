package com.fenronor.jedai.core.internal;

/** What {@link StorageAccess#restrictedFor} answers for a device key. */
public interface Restriction {
}
