package com.fenronor.jedai.core.internal;

/** Session name and state shared with the step tracker; supplied by the host through CoreDependencies. */
public interface SessionManager {
    void setName(String name);

    void setState(int state);

    State getState();

    /** Current session state. */
    interface State {
        boolean isRunning();

        boolean isReady();

        boolean isEnabled();

        long getInterval();
    }
}
