package com.fenronor.jedai.core.internal;

/** Context a {@link BaseComponent} is built in. */
public interface ComponentContext {
}
