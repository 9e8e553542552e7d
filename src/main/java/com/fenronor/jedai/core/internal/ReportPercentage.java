package com.fenronor.jedai.core.internal;

/** Bound by its module as the InVehicleLocationRate it extends. */
public interface ReportPercentage extends InVehicleLocationRate {
}
