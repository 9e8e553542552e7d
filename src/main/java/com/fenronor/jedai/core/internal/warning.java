package com.fenronor.jedai.core.internal;

/** What {@link LogHandler#toWarning} makes of an {@link error}; nothing in the tree reads its members. */
public interface warning {
}
