package com.fenronor.jedai.core.internal;

/** Weekend-end calendar setting, needed by the weekend-begin source. */
public interface CalendarWeekendEnd {
}
