package com.fenronor.jedai.core.internal;

/** Registers events; EventModule provides it as the EventHandler. */
public interface EventRegistrar extends EventHandler {
}
