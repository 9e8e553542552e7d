/*
 * Callback that receives values of type T, one per collect call.
 */
package com.fenronor.jedai.core.reporter;

public interface HistoricalReportDataCollector<T> {
    void collect(T value);
}
