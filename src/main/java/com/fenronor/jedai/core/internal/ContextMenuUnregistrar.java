package com.fenronor.jedai.core.internal;

/** Unregisters registered callbacks; exposed by the service graph. */
public interface ContextMenuUnregistrar {
}
