package com.fenronor.jedai.core.internal;

/** Built by ContextMenuFactory; takes no dependencies. */
public final class ContextMenuHandler {
}
