package com.fenronor.jedai.core.internal;

/** Built by PnsListenerFactory; takes no dependencies. */
public final class PnsListener {
}
