/*
 * Holds the single required navigation argument statsName, a MicrosegmentStatName, in a private
 * map and converts it to and from a Bundle or a SavedStateHandle. Incoming values pass through
 * fromBundle or fromSavedStateHandle, and both reject a missing or null statsName. Outgoing values
 * pass through toBundle or toSavedStateHandle, which pick Parcelable or Serializable storage from
 * the type of MicrosegmentStatName. Builder creates or copies an instance and hands its map to the
 * private map-copying constructor. equals and hashCode look only at statsName.
 */
package com.fenronor.jedai.debugging.microsegments.view;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentStatName;

import java.io.Serializable;
import java.util.HashMap;

public class TimeRangesFragmentArgs implements NavArgs {
  @NonNull
  private final HashMap arguments = new HashMap();

  private TimeRangesFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private TimeRangesFragmentArgs(@NonNull HashMap argumentsMap) {
    arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static TimeRangesFragmentArgs fromBundle(@NonNull Bundle bundle) {
    TimeRangesFragmentArgs __result = new TimeRangesFragmentArgs();
    // Sets the class loader before any read so that a Parcelable or Serializable value can be
    // unmarshalled with this app's classes.
    bundle.setClassLoader(TimeRangesFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("statsName")) {
      // The test looks at the class, not the value, so its outcome is fixed for
      // MicrosegmentStatName. If that type is neither Parcelable nor Serializable, the call throws
      // even when a value is present.
      if (Parcelable.class.isAssignableFrom(MicrosegmentStatName.class) || Serializable.class.isAssignableFrom(MicrosegmentStatName.class)) {
        MicrosegmentStatName statsName = (MicrosegmentStatName) bundle.get("statsName");
        // A key that is present but holds null is rejected like a missing key, only with a
        // different message.
        if (statsName == null) {
          throw new IllegalArgumentException("Argument \"statsName\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("statsName", statsName);
      } else {
        throw new UnsupportedOperationException(MicrosegmentStatName.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"statsName\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static TimeRangesFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    TimeRangesFragmentArgs __result = new TimeRangesFragmentArgs();
    // Unlike fromBundle, this sets no class loader and does no interface check. The stored object
    // is cast directly, so a value of the wrong type fails with ClassCastException.
    if (savedStateHandle.contains("statsName")) {
      MicrosegmentStatName statsName = (MicrosegmentStatName) savedStateHandle.get("statsName");
      if (statsName == null) {
        throw new IllegalArgumentException("Argument \"statsName\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("statsName", statsName);
    } else {
      throw new IllegalArgumentException("Required argument \"statsName\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public MicrosegmentStatName getStatsName() {
    // Returns null only when the key is absent. Every factory and Builder path either stores a
    // non-null value or throws.
    return (MicrosegmentStatName) arguments.get("statsName");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("statsName")) {
      MicrosegmentStatName statsName = (MicrosegmentStatName) arguments.get("statsName");
      // A null value goes to putParcelable, which accepts null. Otherwise Parcelable is tested
      // first, so a type that implements both interfaces is stored as a Parcelable.
      if (Parcelable.class.isAssignableFrom(MicrosegmentStatName.class) || statsName == null) {
        __result.putParcelable("statsName", Parcelable.class.cast(statsName));
      } else if (Serializable.class.isAssignableFrom(MicrosegmentStatName.class)) {
        __result.putSerializable("statsName", Serializable.class.cast(statsName));
      } else {
        throw new UnsupportedOperationException(MicrosegmentStatName.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("statsName")) {
      MicrosegmentStatName statsName = (MicrosegmentStatName) arguments.get("statsName");
      // Makes the same choice as toBundle. SavedStateHandle.set receives the value cast to the
      // chosen interface.
      if (Parcelable.class.isAssignableFrom(MicrosegmentStatName.class) || statsName == null) {
        __result.set("statsName", Parcelable.class.cast(statsName));
      } else if (Serializable.class.isAssignableFrom(MicrosegmentStatName.class)) {
        __result.set("statsName", Serializable.class.cast(statsName));
      } else {
        throw new UnsupportedOperationException(MicrosegmentStatName.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    TimeRangesFragmentArgs that = (TimeRangesFragmentArgs) object;
    // Key presence is compared first, so an instance without statsName never equals one that holds
    // it, even before the values are compared.
    if (arguments.containsKey("statsName") != that.arguments.containsKey("statsName")) {
      return false;
    }
    // Null-safe comparison: two nulls are equal; otherwise MicrosegmentStatName.equals decides.
    if (getStatsName() != null ? !getStatsName().equals(that.getStatsName()) : that.getStatsName() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Starts at 1 and multiplies by 31, so the result is 31 + statsName.hashCode(), or 31 when
    // statsName is null.
    result = 31 * result + (getStatsName() != null ? getStatsName().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "TimeRangesFragmentArgs{"
        + "statsName=" + getStatsName()
        + "}";
  }

  public static final class Builder {
    @NonNull
    private final HashMap arguments = new HashMap();

    /**
     * Copies the original's map, so later setStatsName calls on this builder leave the original
     * unchanged.
     */
    public Builder(@NonNull TimeRangesFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull MicrosegmentStatName statsName) {
      if (statsName == null) {
        throw new IllegalArgumentException("Argument \"statsName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("statsName", statsName);
    }

    @NonNull
    public TimeRangesFragmentArgs build() {
      // Each call builds from a fresh copy of the current map, so one builder can produce several
      // independent instances.
      TimeRangesFragmentArgs result = new TimeRangesFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public MicrosegmentStatName getStatsName() {
      return (MicrosegmentStatName) arguments.get("statsName");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setStatsName(@NonNull MicrosegmentStatName statsName) {
      // @NonNull is not enforced at runtime, so this explicit check is what turns a null into
      // IllegalArgumentException.
      if (statsName == null) {
        throw new IllegalArgumentException("Argument \"statsName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("statsName", statsName);
      return this;
    }
  }
}
