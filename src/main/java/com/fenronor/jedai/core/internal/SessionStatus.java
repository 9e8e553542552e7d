/*
 * Lifecycle contract with start, resume, pause and stop transitions.
 */
package com.fenronor.jedai.core.internal;

public interface SessionStatus {
    void start();
    void resume();
    void pause();
    void stop();
}
