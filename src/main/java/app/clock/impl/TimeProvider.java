package app.clock.impl;

/** Source of the current time. */
public interface TimeProvider {
    /** Milliseconds since the epoch. */
    long currentTimeMillis();
}
