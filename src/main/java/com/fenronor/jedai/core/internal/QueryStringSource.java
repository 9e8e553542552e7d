package com.fenronor.jedai.core.internal;

/** Bound by its module as the QueryStringBuilder it extends. */
public interface QueryStringSource extends QueryStringBuilder {
}
