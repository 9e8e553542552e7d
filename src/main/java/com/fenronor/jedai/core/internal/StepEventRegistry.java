/*
 * A step-event registry whose listener forwards each step event, unchanged, to every registered
 * client by posting it on that client's Handler.
 */
package com.fenronor.jedai.core.internal;

public final class StepEventRegistry extends ClientRegistry<StepEventListener> {
    private final StepEventListener listener;

    public StepEventRegistry(final Capacity capacity) {
        super(capacity);
        this.listener = (size, time) -> {
            // Iterates in the set's sort order; callbacks are queued, not run inline.
            for (final PrioritizedItem<StepEventListener> listener : StepEventRegistry.this.items) {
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
