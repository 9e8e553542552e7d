package com.fenronor.jedai.core.internal;

/** What LifecycleFragment builds its product from; its callers show no type of that product. */
public interface addCallback {
    Object clearVersion();
}
