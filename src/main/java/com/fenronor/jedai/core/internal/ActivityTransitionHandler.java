package com.fenronor.jedai.core.internal;

/** Built by {@link CurrentLocationRequest}. */
public final class ActivityTransitionHandler {
}
