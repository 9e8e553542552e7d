/*
 * Five no-argument lifecycle callbacks: start, stop, pause, resume and reset.
 */
package com.fenronor.jedai.core.internal;

public interface ServiceCallbacks {
    void onStart();

    void onStop();

    void onPause();

    void onResume();

    void onReset();
}
