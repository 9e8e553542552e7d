package com.fenronor.jedai.core.internal;

/** Value type of the debug-info maps the dump key ensurers fill; they read no members of it. */
public interface DumpItemDebugInfo {
}
