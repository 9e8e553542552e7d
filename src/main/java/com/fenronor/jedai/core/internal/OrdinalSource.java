package com.fenronor.jedai.core.internal;

/** Dependency of DeclaringClass. */
public interface OrdinalSource {
}
