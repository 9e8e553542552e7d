package com.fenronor.jedai.core.internal;

/** The ActivityStarter that ActivityStarterModule binds. */
public final class ActivityStarterImpl implements ActivityStarter {
}
