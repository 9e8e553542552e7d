package com.fenronor.jedai.core.internal;

/** Name a {@link BaseHandler} is known by. */
public interface HandlerName {
}
