/*
 * Event sink whose items are Listener objects, plus an update call taking an enabled flag and an
 * int value.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;

import androidx.annotation.NonNull;

public interface RadiusCallback extends EventSink<RadiusCallback.Listener> {

  void update(boolean enabled, int value);

  /**
   * Callbacks share start/end times, a location, a non-null name and three ints; the others add a
   * fourth int, then a detail and four floats.
   */
  interface Listener {

      void onDetailedEvent(long startTime, long endTime, Location location, @NonNull String name, int first, int second, int third, int fourth, String detail, float firstValue, float secondValue, float thirdValue, float fourthValue);

      void onEvent(long startTime, long endTime, Location location, @NonNull String name, int first, int second, int third);

      void onExtendedEvent(long startTime, long endTime, Location location, @NonNull String name, int first, int second, int third, int fourth);
  }
}
