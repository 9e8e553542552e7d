/*
 * Declares a contract to record timed activity samples and to query the activity at a time, the
 * current activity, whether a time is active, and durations.
 */
package com.fenronor.jedai.core.internal;

import androidx.annotation.NonNull;

public interface ActivityTracker {
  void record(long time, int kind, int level, int flag);


  com.fenronor.jedai.common.activity.Activity activityAt(long time);


  com.fenronor.jedai.common.activity.Activity current();


  boolean isActive(long time);

  long durationOf(@NonNull com.fenronor.jedai.common.activity.Activity activity);
}
