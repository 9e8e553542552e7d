package com.mapbox.navigator.route_data;

import androidx.annotation.NonNull;

import com.mapbox.bindgen.RecordUtils;
import com.mapbox.common.BaseMapboxInitializer;
import com.mapbox.navigator.MapboxNavigationNativeInitializerImpl;

import java.io.Serializable;
import java.util.Objects;

/**
 *
 * Speed limit info for one annotation node.
 *
 */
public class RdSpeedLimitAnnotation implements Serializable {
  /**
   * Load the native library before this class is used.
   */
  static
  {
    BaseMapboxInitializer.init(MapboxNavigationNativeInitializerImpl.class);
  }


    /**
     * Units for speed limit, i.e. km/hr or mil/hr.
     */
    @NonNull
    private final RdSpeedUnits units;
    /**
     * Units for speed limit.
     */
    @NonNull
    public RdSpeedUnits getUnits() {
        return units;
    }
    
    /**
     * Value for speed limit, or 0 if the speed limit is unknown.
     */
    private final int value;
    /**
     * Value for speed limit, or 0 if the speed limit is unknown.
     */
    public int getValue() {
        return value;
    }


    public RdSpeedLimitAnnotation(@NonNull RdSpeedUnits units,
      int value)
    {
      this.units = units;
      this.value = value;
    }
    /**
     *
     * Speed limit without units.
     *
     */
    public RdSpeedLimitAnnotation(int value) {
      // A value without units gets NONE. It is never null, so the @NonNull getter holds.
      this.value = value;
      this.units = RdSpeedUnits.NONE;
    }

    @Override
    public boolean equals(Object other) {
      if (this == other)
      {
        return true;
      }
      // getClass() rather than instanceof, so a subclass instance never equals a base instance.
      if (other == null || getClass() != other.getClass())
      {
        return false;
      }

      RdSpeedLimitAnnotation that = (RdSpeedLimitAnnotation) other;

    // Units take part in equality. The same value in different units is not equal.
    if (!Objects.equals(this.units, that.units)) {
        return false;
      }
    if (!(this.value == that.value)) {
        return false;
      }

      return true;
    }

    @Override
    public int hashCode() {
      // Hashes the same two fields that equals compares, so equal objects share a hash code.
      return Objects.hash(units,
        value);
    }

    @Override
    public String toString() {
      return "[units: "
        + RecordUtils.fieldToString(units)
        + ", value: "
        + RecordUtils.fieldToString(value)
        + "]";
    }

}
