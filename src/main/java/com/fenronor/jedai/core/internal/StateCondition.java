package com.fenronor.jedai.core.internal;

/** A condition that evaluates to one of two states. */
public interface StateCondition {
    enum Status { ACTIVE, INACTIVE }

    Status evaluate();
}
