package com.fenronor.jedai.core.internal;

/** Built by {@link ActivityTransitionHandlerFactory}. */
public final class ActivityTransitionHandler {
}
