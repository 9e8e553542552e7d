/*
 * Lists the parking modes and gives each one a camelCase string form through toString.
 */
package com.gallevex.utils;

import androidx.annotation.NonNull;

public enum ParkingType {
  START_STOP,
  SELECT_TIME,
  SELECT_AMOUNT,
  UNSET;

  /**
   * Returns a fresh array on each call, in declared order.
   */
  static public ParkingType[] getAll() {
    return new ParkingType[] {START_STOP, SELECT_TIME, SELECT_AMOUNT, UNSET};
  }

  @NonNull
  @Override
  public String toString() {
    switch (this) {
      case START_STOP:
        return "startStop";
      case SELECT_TIME:
        return "selectTime";
      case SELECT_AMOUNT:
        return "selectAmount";
      default:
        return "unset";
    }
  }
}
