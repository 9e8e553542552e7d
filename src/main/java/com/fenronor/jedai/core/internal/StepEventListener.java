/*
 * Callback that receives a step count together with a long timestamp.
 */
package com.fenronor.jedai.core.internal;

public interface StepEventListener {
    void onStepEvent(int stepCount, long timestamp);
}
