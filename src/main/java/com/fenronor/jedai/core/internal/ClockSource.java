package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;
import com.fenronor.jedai.common.visit.Visit;

/** Answers "which visit" questions for a point in time from the visit store. */
public final class ClockSource {
    private final VisitStore visitStore;

    public ClockSource(SuccessCheck successCheck, VisitStore visitStore, DatabaseApi databaseApi) {
        this.visitStore = visitStore;
    }

    /** The last visit if it has not ended yet, otherwise null. */
    public Visit getCurrentVisit() {
        Visit last = visitStore.getLastVisit();
        return last != null && last.getExitDateTime() == 0L ? last : null;
    }

    public Visit getVisitById(long id) {
        return visitStore.getVisitById(id);
    }

    /** The visit that was in progress at the given time, if any. */
    public Visit getVisitAt(long timestamp) {
        return visitStore.getVisitInRange(timestamp, timestamp);
    }
}
