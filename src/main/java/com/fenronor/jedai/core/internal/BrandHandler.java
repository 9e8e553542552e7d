package com.fenronor.jedai.core.internal;

/** Handles one kind of brand lookup; {@link BrandHandlerRegistry} keeps one per type. */
public interface BrandHandler {
}
