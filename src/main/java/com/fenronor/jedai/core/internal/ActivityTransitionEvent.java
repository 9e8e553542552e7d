/*
 * Declares clearing and flushing, whole or per tag, an enabled flag, reset, scheduling reports
 * with no argument, an inventory or a report factory, and marking sent; factory overloads may
 * throw IOException.
 */
package com.fenronor.jedai.core.internal;

import androidx.annotation.NonNull;

import java.io.IOException;

public interface ActivityTransitionEvent {
	void reset();

	void clear();

	void clear(@NonNull String tag);

	void flush(@NonNull String tag);

	void setEnabled(boolean state);

	boolean isEnabled();

	void flush();

	void scheduleReport();

	void scheduleReport(com.fenronor.jedai.core.reporter.IScheduledReportsInventory scheduledReportsInventory);

	void scheduleReport(com.fenronor.jedai.core.reporter.IReportFactory reportFactory) throws IOException;

	void markSent();

	void clear(com.fenronor.jedai.core.reporter.IReportFactory reportFactory, boolean startTimestamp) throws IOException;
}
