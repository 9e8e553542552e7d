/*
 * Maps the activity monitor's current flag to a StateCondition status, reading isActive on every
 * evaluate call: true gives ACTIVE, false gives INACTIVE.
 */
package com.fenronor.jedai.core.internal;

public final class ActivityStateCondition implements StateCondition {
    private final ActivityStateMonitor event;

    public ActivityStateCondition(ActivityStateMonitor event) {
        this.event = event;
    }

    @Override
    public final StateCondition.Status evaluate() {
        if (this.event.isActive()) {
            return StateCondition.Status.ACTIVE;
        }
        return StateCondition.Status.INACTIVE;
    }
}
