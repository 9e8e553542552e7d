/*
 * Holds the arguments the more destination receives: a long under "upToDate" and a
 * MicrosegmentStatName under "statsName". fromBundle and fromSavedStateHandle read both keys into
 * the private map. They throw IllegalArgumentException if either key is absent or statsName is
 * null, since neither argument has a default. toBundle and toSavedStateHandle write the arguments
 * back out under the same keys. Builder starts from values or from an existing instance, lets
 * callers change them, and builds a new instance from a copy of its map.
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

public class MoreFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  /**
   * Used only by the two factory methods, which fill the map themselves or throw.
   */
  private MoreFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private MoreFragmentArgs(HashMap argumentsMap) {
    // putAll copies the entries, so later builder setters leave an already built instance
    // unchanged.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static MoreFragmentArgs fromBundle(@NonNull Bundle bundle) {
    MoreFragmentArgs __result = new MoreFragmentArgs();
    // Sets the class loader so the bundle can rebuild app classes such as MicrosegmentStatName
    // when it unparcels its contents.
    bundle.setClassLoader(MoreFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("upToDate")) {
      long upToDate;
      upToDate = bundle.getLong("upToDate");
      __result.arguments.put("upToDate", upToDate);
    } else {
      throw new IllegalArgumentException("Required argument \"upToDate\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("statsName")) {
      MicrosegmentStatName statsName;
      // This only checks that the type can live in a bundle. The value read by bundle.get is then
      // cast, which throws ClassCastException if it holds another type.
      if (Parcelable.class.isAssignableFrom(MicrosegmentStatName.class) || Serializable.class.isAssignableFrom(MicrosegmentStatName.class)) {
        statsName = (MicrosegmentStatName) bundle.get("statsName");
      } else {
        throw new UnsupportedOperationException(MicrosegmentStatName.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A key that is present but holds null is rejected, the same as a missing key.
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
  public static MoreFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
    // Unlike fromBundle, there is no class loader step and no Parcelable/Serializable check;
    // values are cast as stored.
    MoreFragmentArgs __result = new MoreFragmentArgs();
    if (savedStateHandle.contains("upToDate")) {
      long upToDate;
      // The stored value must be a non-null Long: null makes the unboxing throw
      // NullPointerException, and another number type throws ClassCastException.
      upToDate = (long) savedStateHandle.get("upToDate");
      __result.arguments.put("upToDate", upToDate);
    } else {
      throw new IllegalArgumentException("Required argument \"upToDate\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("statsName")) {
      MicrosegmentStatName statsName;
      statsName = (MicrosegmentStatName) savedStateHandle.get("statsName");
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
  public long getUpToDate() {
    // Unboxing cannot meet null, because every construction path stores upToDate or throws first.
    return (long) arguments.get("upToDate");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public MicrosegmentStatName getStatsName() {
    return (MicrosegmentStatName) arguments.get("statsName");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("upToDate")) {
      long upToDate = (long) arguments.get("upToDate");
      __result.putLong("upToDate", upToDate);
    }
    if (arguments.containsKey("statsName")) {
      MicrosegmentStatName statsName = (MicrosegmentStatName) arguments.get("statsName");
      // Uses the same Parcelable-then-Serializable choice as the directions, so fromBundle can
      // read the output back.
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
    // Writes the same keys into a fresh handle, so fromSavedStateHandle can read them back.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("upToDate")) {
      long upToDate = (long) arguments.get("upToDate");
      __result.set("upToDate", upToDate);
    }
    if (arguments.containsKey("statsName")) {
      MicrosegmentStatName statsName = (MicrosegmentStatName) arguments.get("statsName");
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

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    MoreFragmentArgs that = (MoreFragmentArgs) object;
    // Compares key presence, then value, for each argument. Unlike the directions classes, there
    // is no action id to compare.
    if (arguments.containsKey("upToDate") != that.arguments.containsKey("upToDate")) {
      return false;
    }
    if (getUpToDate() != that.getUpToDate()) {
      return false;
    }
    if (arguments.containsKey("statsName") != that.arguments.containsKey("statsName")) {
      return false;
    }
    if (getStatsName() != null ? !getStatsName().equals(that.getStatsName()) : that.getStatsName() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Folds upToDate to 32 bits as Long.hashCode does; for upToDate = 7 the result after this line
    // is 31 * 1 + 7 = 38.
    result = 31 * result + (int) (getUpToDate() ^ (getUpToDate() >>> 32));
    result = 31 * result + (getStatsName() != null ? getStatsName().hashCode() : 0);
    return result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public String toString() {
    return "MoreFragmentArgs{"
        + "upToDate=" + getUpToDate()
        + ", statsName=" + getStatsName()
        + "}";
  }

  /**
   * Builder keeps its own map, so it can be changed and built again without touching instances it
   * has already built.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Starts from all the entries of an existing instance, so one argument can be changed and the
     * rest kept.
     */
    public Builder(@NonNull MoreFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Needs both arguments up front, so every instance it builds has both keys.
     */
    public Builder(long upToDate, @NonNull MicrosegmentStatName statsName) {
      this.arguments.put("upToDate", upToDate);
      if (statsName == null) {
        throw new IllegalArgumentException("Argument \"statsName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("statsName", statsName);
    }

    @NonNull
    public MoreFragmentArgs build() {
      // Each call yields a new instance holding its own copy of the map.
      MoreFragmentArgs result = new MoreFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setUpToDate(long upToDate) {
      this.arguments.put("upToDate", upToDate);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setStatsName(@NonNull MicrosegmentStatName statsName) {
      if (statsName == null) {
        throw new IllegalArgumentException("Argument \"statsName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("statsName", statsName);
      return this;
    }

    @SuppressWarnings("unchecked")
    public long getUpToDate() {
      return (long) arguments.get("upToDate");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public MicrosegmentStatName getStatsName() {
      return (MicrosegmentStatName) arguments.get("statsName");
    }
  }
}
