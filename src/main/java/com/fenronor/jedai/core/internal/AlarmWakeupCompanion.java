package com.fenronor.jedai.core.internal;

/** Companion of the alarm-based wakeup, exposed by the service graph. */
public interface AlarmWakeupCompanion {
}
