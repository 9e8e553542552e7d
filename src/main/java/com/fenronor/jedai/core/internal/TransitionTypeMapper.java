package com.fenronor.jedai.core.internal;

/** Built by its factory with no arguments; its users read no members of it. */
public final class TransitionTypeMapper {
}
