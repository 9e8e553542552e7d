package com.fenronor.jedai.core.internal;

/** Calendar (weekend/workweek) settings used by config fetching and stats. */
public interface CalendarSettings {
}
