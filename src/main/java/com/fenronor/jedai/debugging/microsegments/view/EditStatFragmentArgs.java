/*
 * Carries the three navigation arguments of the edit-stat screen (statName, range and upToDate) in
 * a name-keyed map and converts them to and from Bundle and SavedStateHandle. The two factory
 * methods demand all three keys, rejecting a missing key or a null statName or range with
 * IllegalArgumentException, so any instance they return has all three set. The Builder requires
 * all three values up front and then lets each be replaced individually. Equality, hashing and
 * toString all read through the getters, so they agree on what the arguments contain.
 */
package com.fenronor.jedai.debugging.microsegments.view;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentRangeUiModel;

import java.io.Serializable;
import java.util.HashMap;

public class EditStatFragmentArgs implements NavArgs {
  /**
   * Raw map from argument name to value: a String, a MicrosegmentRangeUiModel, and a boxed Long
   * for upToDate.
   */
  private final HashMap arguments = new HashMap();

  private EditStatFragmentArgs() {
  }

  private EditStatFragmentArgs(HashMap argumentsMap) {
    // Copies the entries, so later changes to the Builder's map do not reach an already built
    // instance.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static EditStatFragmentArgs fromBundle(@NonNull Bundle bundle) {
    EditStatFragmentArgs __result = new EditStatFragmentArgs();
    // Lets the bundle unmarshal a parcelled range with this class's loader rather than the default
    // one.
    bundle.setClassLoader(EditStatFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("statName")) {
      String statName;
      statName = bundle.getString("statName");
      if (statName == null) {
        throw new IllegalArgumentException("Argument \"statName\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("statName", statName);
    } else {
      throw new IllegalArgumentException("Required argument \"statName\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("range")) {
      // Checked at run time: range can only be read if its class is Parcelable or Serializable,
      // otherwise UnsupportedOperationException is thrown.
      if (Parcelable.class.isAssignableFrom(MicrosegmentRangeUiModel.class) || Serializable.class.isAssignableFrom(MicrosegmentRangeUiModel.class)) {
        MicrosegmentRangeUiModel range = (MicrosegmentRangeUiModel) bundle.get("range");
        if (range == null) {
          throw new IllegalArgumentException("Argument \"range\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("range", range);
      } else {
        throw new UnsupportedOperationException(MicrosegmentRangeUiModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"range\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("upToDate")) {
      long upToDate;
      // Presence was just checked, so getLong returns the stored value rather than its 0 default.
      upToDate = bundle.getLong("upToDate");
      __result.arguments.put("upToDate", upToDate);
    } else {
      throw new IllegalArgumentException("Required argument \"upToDate\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  public static EditStatFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
    EditStatFragmentArgs __result = new EditStatFragmentArgs();
    if (savedStateHandle.contains("statName")) {
      String statName;
      statName = savedStateHandle.get("statName");
      if (statName == null) {
        throw new IllegalArgumentException("Argument \"statName\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("statName", statName);
    } else {
      throw new IllegalArgumentException("Required argument \"statName\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("range")) {
      MicrosegmentRangeUiModel range;
      range = savedStateHandle.get("range");
      if (range == null) {
        throw new IllegalArgumentException("Argument \"range\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("range", range);
    } else {
      throw new IllegalArgumentException("Required argument \"range\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("upToDate")) {
      long upToDate;
      // The handle returns a boxed Long; unboxing into the primitive throws NullPointerException
      // if the stored value is null.
      upToDate = savedStateHandle.get("upToDate");
      __result.arguments.put("upToDate", upToDate);
    } else {
      throw new IllegalArgumentException("Required argument \"upToDate\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getStatName() {
    return (String) arguments.get("statName");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public MicrosegmentRangeUiModel getRange() {
    return (MicrosegmentRangeUiModel) arguments.get("range");
  }

  @SuppressWarnings("unchecked")
  public long getUpToDate() {
    // Every way of building an instance stores upToDate, so this unboxing cast always finds a
    // value.
    return (long) arguments.get("upToDate");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    EditStatFragmentArgs that = (EditStatFragmentArgs) object;
    // Each argument is compared first by presence in both maps, then by value.
    if (this.arguments.containsKey("statName") != that.arguments.containsKey("statName")) {
      return false;
    }
    if (getStatName() != null ? !getStatName().equals(that.getStatName()) : that.getStatName() != null) {
      return false;
    }
    if (this.arguments.containsKey("range") != that.arguments.containsKey("range")) {
      return false;
    }
    if (getRange() != null ? !getRange().equals(that.getRange()) : that.getRange() != null) {
      return false;
    }
    if (this.arguments.containsKey("upToDate") != that.arguments.containsKey("upToDate")) {
      return false;
    }
    if (getUpToDate() != that.getUpToDate()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getStatName() != null ? getStatName().hashCode() : 0);
    result = 31 * result + (getRange() != null ? getRange().hashCode() : 0);
    // Folds the 64-bit value into an int by xoring its high and low halves; for example
    // 0x100000005 gives 5 ^ 1 = 4.
    result = 31 * result + (int) (getUpToDate() ^ (getUpToDate() >>> 32));
    return result;
  }

  @Override
  public String toString() {
    return "EditStatFragmentArgs{"
        + "statName=" + getStatName()
        + ", range=" + getRange()
        + ", upToDate=" + getUpToDate()
        + "}";
  }

  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("statName")) {
      String statName = (String) arguments.get("statName");
      __result.putString("statName", statName);
    }
    if (arguments.containsKey("range")) {
      MicrosegmentRangeUiModel range = (MicrosegmentRangeUiModel) arguments.get("range");
      // Prefers putParcelable when the model class is Parcelable and falls back to putSerializable
      // when it is only Serializable.
      if (Parcelable.class.isAssignableFrom(MicrosegmentRangeUiModel.class) || range == null) {
        __result.putParcelable("range", Parcelable.class.cast(range));
      } else if (Serializable.class.isAssignableFrom(MicrosegmentRangeUiModel.class)) {
        __result.putSerializable("range", Serializable.class.cast(range));
      } else {
        throw new UnsupportedOperationException(MicrosegmentRangeUiModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("upToDate")) {
      // Stored as a boxed Long in the map and unboxed here for putLong.
      long upToDate = (long) arguments.get("upToDate");
      __result.putLong("upToDate", upToDate);
    }
    return __result;
  }

  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("statName")) {
      String statName = (String) arguments.get("statName");
      __result.set("statName", statName);
    }
    if (arguments.containsKey("range")) {
      MicrosegmentRangeUiModel range = (MicrosegmentRangeUiModel) arguments.get("range");
      // Chooses Parcelable or Serializable in the same order as toBundle, so both forms hold the
      // same kind of value.
      if (Parcelable.class.isAssignableFrom(MicrosegmentRangeUiModel.class) || range == null) {
        __result.set("range", Parcelable.class.cast(range));
      } else if (Serializable.class.isAssignableFrom(MicrosegmentRangeUiModel.class)) {
        __result.set("range", Serializable.class.cast(range));
      } else {
        throw new UnsupportedOperationException(MicrosegmentRangeUiModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("upToDate")) {
      long upToDate = (long) arguments.get("upToDate");
      __result.set("upToDate", upToDate);
    }
    return __result;
  }

  /**
   * Builds or edits an argument set; the constructor takes all three values, so build() never
   * yields a partial set.
   */
  public static final class Builder {
    private final HashMap arguments;

    public Builder(@NonNull String statName, @NonNull MicrosegmentRangeUiModel range, long upToDate) {
      arguments = new HashMap();
      if (statName == null) {
        throw new IllegalArgumentException("Argument \"statName\" is marked as non-null but was passed a null value.");
      }
      arguments.put("statName", statName);
      if (range == null) {
        throw new IllegalArgumentException("Argument \"range\" is marked as non-null but was passed a null value.");
      }
      arguments.put("range", range);
      arguments.put("upToDate", upToDate);
    }

    public Builder(@NonNull EditStatFragmentArgs original) {
      // Copies the original's map, so setters on this builder leave the original instance
      // unchanged.
      arguments = new HashMap(original.arguments);
    }

    @NonNull
    public EditStatFragmentArgs build() {
      // The constructor copies the map again, so the builder stays reusable after build().
      EditStatFragmentArgs result = new EditStatFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setStatName(@NonNull String statName) {
      if (statName == null) {
        throw new IllegalArgumentException("Argument \"statName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("statName", statName);
      return this;
    }

    @NonNull
    public Builder setRange(@NonNull MicrosegmentRangeUiModel range) {
      if (range == null) {
        throw new IllegalArgumentException("Argument \"range\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("range", range);
      return this;
    }

    @NonNull
    public Builder setUpToDate(long upToDate) {
      // Stored boxed; the getters unbox it back to a primitive long.
      this.arguments.put("upToDate", upToDate);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getStatName() {
      return (String) arguments.get("statName");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public MicrosegmentRangeUiModel getRange() {
      return (MicrosegmentRangeUiModel) arguments.get("range");
    }

    @SuppressWarnings("unchecked")
    public long getUpToDate() {
      return (long) arguments.get("upToDate");
    }
  }
}
