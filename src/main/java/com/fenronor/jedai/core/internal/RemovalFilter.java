package com.fenronor.jedai.core.internal;

/** Common base of the final types that extend it; they add no members. */
public abstract class RemovalFilter {
}
