package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.SystemTime;

/** Built by ActivityTransition_Factory from the started state and the clock. */
public final class ActivityTransition {
    final StartedState startedState;
    final SystemTime systemTime;

    public ActivityTransition(StartedState startedState, SystemTime systemTime) {
        this.startedState = startedState;
        this.systemTime = systemTime;
    }
}
