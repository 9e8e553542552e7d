package com.fenronor.jedai.core.internal;

/** Base type of {@link PlainText}; its users read no members of it. */
public interface PlainTextBase {
}
