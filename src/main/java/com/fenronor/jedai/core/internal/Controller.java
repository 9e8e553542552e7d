/*
 * Contract for starting and stopping a component and for querying whether it is connected, active
 * and ready.
 */
package com.fenronor.jedai.core.internal;

public interface Controller {

    boolean isConnected();

    boolean isActive();

    boolean isReady();

    void start();

    void stop();
}
