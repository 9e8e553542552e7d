/*
 * Receives start/end time ranges, plus finish and reset signals.
 */
package com.fenronor.jedai.core.internal;

public interface PointListener {

  void onRange(long startTime, long endTime);

  void finish();

  void reset();
}
