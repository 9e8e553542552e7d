/*
 * A step-event registry whose listener first records the step count in the shared Capacity, then
 * posts the event to each registered client on that client's Handler.
 */
package com.fenronor.jedai.core.internal;

public class RecordingStepEventRegistry extends ClientRegistry<StepEventListener> {
    public final StepEventListener listener;

    public RecordingStepEventRegistry(Capacity capacity) {
        super(capacity);
        this.listener = (size, time) -> {
            // Runs synchronously on the caller's thread, so Capacity is updated before any client
            // callback runs.
            super.capacity.updateSteps(size);
            // Walks the set in its sort order; each callback is queued, not run inline.
            for (final PrioritizedItem<StepEventListener> listener : RecordingStepEventRegistry.this.items) {
                listener.handler.post(() -> {
                    listener.item.onStepEvent(size, time);
                });
            }
        };
    }

    @Override
    public final StepEventListener getListener() {
        return this.listener;
    }
}
