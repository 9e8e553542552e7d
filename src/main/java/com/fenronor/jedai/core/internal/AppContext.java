package com.fenronor.jedai.core.internal;

/** Application context a {@link SystemServiceAccessor} reads system services from. */
public interface AppContext {
}
