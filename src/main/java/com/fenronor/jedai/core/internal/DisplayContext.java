package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.SystemTime;

/** Built by DisplayContextFactory from its providers; keeps what it is given. */
public final class DisplayContext {
    private final SystemTime systemTime;
    private final Updater updater;
    private final WakeupCompanion wakeupCompanion;
    private final WeekendEnd weekendEnd;

    public DisplayContext(SystemTime systemTime, Updater updater, WakeupCompanion wakeupCompanion, WeekendEnd weekendEnd) {
        this.systemTime = systemTime;
        this.updater = updater;
        this.wakeupCompanion = wakeupCompanion;
        this.weekendEnd = weekendEnd;
    }
}
