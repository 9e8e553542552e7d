package com.fenronor.jedai.core.internal;

/** Step clients of the step counter: records each count and forwards it to every client. */
public class StepListenerHolder extends RecordingStepEventRegistry {
    public final StepEventListener stepListener = listener;

    public StepListenerHolder(Capacity capacity) {
        super(capacity);
    }
}
