package com.fenronor.jedai.core.internal;

/** Supplies the base context to services built by SessionServiceFactory. */
public interface BaseContextProvider {
}
