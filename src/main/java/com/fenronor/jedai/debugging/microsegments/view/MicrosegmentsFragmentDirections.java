/*
 * Builds the navigation requests that leave the microsegments screen, as objects NavController can
 * follow through getActionId and getArguments. Static factories create one NavDirections class per
 * outgoing action. Each class keeps its arguments in a private map and rejects nulls in its
 * constructor and setters. getArguments copies the map into a Bundle under the same string keys
 * the destination reads back; MoreFragmentArgs reads "upToDate" and "statsName". The two global
 * actions are passed straight through to MicrosegmentsNavGraphDirections.
 */
package com.fenronor.jedai.debugging.microsegments.view;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.fenronor.jedai.debugging.MicrosegmentsNavGraphDirections;
import com.fenronor.jedai.debugging.R;
import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentRangeUiModel;
import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentStatName;

import java.io.Serializable;
import java.util.HashMap;

public class MicrosegmentsFragmentDirections {
  /**
   * Private, so the class serves only as a namespace for its static factories.
   */
  private MicrosegmentsFragmentDirections() {
  }

  /**
   * Both arguments are required: a null statsName makes the constructor throw
   * IllegalArgumentException before any direction exists.
   */
  @NonNull
  public static ActionMicrosegmentsFragmentToMoreFragment actionMicrosegmentsFragmentToMoreFragment(
      long upToDate, @NonNull MicrosegmentStatName statsName) {
    return new ActionMicrosegmentsFragmentToMoreFragment(upToDate, statsName);
  }

  @NonNull
  public static ActionMicrosegmentsFragmentToTimerangesFragment actionMicrosegmentsFragmentToTimerangesFragment(
      @NonNull MicrosegmentStatName statsName) {
    return new ActionMicrosegmentsFragmentToTimerangesFragment(statsName);
  }

  /**
   * The constructor stores the arguments in this order (statName, range, upToDate). statName is a
   * plain String here, not the MicrosegmentStatName the other two actions take.
   */
  @NonNull
  public static ActionMicrosegmentsFragmentToEditStatFragment actionMicrosegmentsFragmentToEditStatFragment(
      @NonNull String statName, @NonNull MicrosegmentRangeUiModel range, long upToDate) {
    return new ActionMicrosegmentsFragmentToEditStatFragment(statName, range, upToDate);
  }

  /**
   * Delegates to the graph-wide action, so this screen and the more screen reach the microsegments
   * destination through one shared definition.
   */
  @NonNull
  public static NavDirections actionGlobalMicrosegmentsFragment() {
    return MicrosegmentsNavGraphDirections.actionGlobalMicrosegmentsFragment();
  }

  @NonNull
  public static NavDirections actionGlobalMoreFragment() {
    return MicrosegmentsNavGraphDirections.actionGlobalMoreFragment();
  }

  /**
   * Carries upToDate and statsName to the more destination. The keys used here must match the ones
   * MoreFragmentArgs.fromBundle requires, or that method throws for a missing argument.
   */
  public static class ActionMicrosegmentsFragmentToMoreFragment implements NavDirections {
    /**
     * Raw map keyed by argument name. Values are boxed, so upToDate is held as a Long and unboxed
     * by the casts in the getters and in getArguments.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionMicrosegmentsFragmentToMoreFragment(long upToDate,
        @NonNull MicrosegmentStatName statsName) {
      // upToDate is stored before the statsName check, but a failing check throws out of the
      // constructor, so the half-filled map is never seen.
      this.arguments.put("upToDate", upToDate);
      if (statsName == null) {
        throw new IllegalArgumentException("Argument \"statsName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("statsName", statsName);
    }

    /**
     * Setters overwrite the existing entry, so the map keeps one value per key, and they return
     * this so calls can be chained.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public ActionMicrosegmentsFragmentToMoreFragment setUpToDate(long upToDate) {
      this.arguments.put("upToDate", upToDate);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionMicrosegmentsFragmentToMoreFragment setStatsName(
        @NonNull MicrosegmentStatName statsName) {
      if (statsName == null) {
        throw new IllegalArgumentException("Argument \"statsName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("statsName", statsName);
      return this;
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Each key is copied only if present; the constructor fills both, so both always reach the
      // bundle.
      if (arguments.containsKey("upToDate")) {
        long upToDate = (long) arguments.get("upToDate");
        __result.putLong("upToDate", upToDate);
      }
      if (arguments.containsKey("statsName")) {
        MicrosegmentStatName statsName = (MicrosegmentStatName) arguments.get("statsName");
        // Parcelable is tried first, then Serializable. A type that is only Serializable, such as
        // any Java enum, falls through to putSerializable.
        if (Parcelable.class.isAssignableFrom(MicrosegmentStatName.class) || statsName == null) {
          __result.putParcelable("statsName", Parcelable.class.cast(statsName));
        } else if (Serializable.class.isAssignableFrom(MicrosegmentStatName.class)) {
          __result.putSerializable("statsName", Serializable.class.cast(statsName));
        } else {
          // This fails when the bundle is built, not when the direction is constructed.
          throw new UnsupportedOperationException(MicrosegmentStatName.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_microsegmentsFragment_to_moreFragment;
    }

    @SuppressWarnings("unchecked")
    public long getUpToDate() {
      // Unboxing cannot meet null, because the constructor always stores upToDate.
      return (long) arguments.get("upToDate");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public MicrosegmentStatName getStatsName() {
      return (MicrosegmentStatName) arguments.get("statsName");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionMicrosegmentsFragmentToMoreFragment that = (ActionMicrosegmentsFragmentToMoreFragment) object;
      // Key presence is compared before the value, so two directions differ if only one of them
      // holds an argument.
      if (arguments.containsKey("upToDate") != that.arguments.containsKey("upToDate")) {
        return false;
      }
      // Compares the unboxed primitives, not the boxed Long objects, so equal values always match.
      if (getUpToDate() != that.getUpToDate()) {
        return false;
      }
      if (arguments.containsKey("statsName") != that.arguments.containsKey("statsName")) {
        return false;
      }
      // Null-safe comparison; null on both sides counts as equal.
      if (getStatsName() != null ? !getStatsName().equals(that.getStatsName()) : that.getStatsName() != null) {
        return false;
      }
      // The action id is included so that equals agrees with hashCode, which also mixes it in.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Folds the 64-bit upToDate into an int the same way Long.hashCode does. For upToDate =
      // 0x100000005, the high word 1 XOR the low word 5 gives 4, and the running result becomes 31
      // * 1 + 4 = 35.
      result = 31 * result + (int) (getUpToDate() ^ (getUpToDate() >>> 32));
      result = 31 * result + (getStatsName() != null ? getStatsName().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionMicrosegmentsFragmentToMoreFragment(actionId=" + getActionId() + "){"
          + "upToDate=" + getUpToDate()
          + ", statsName=" + getStatsName()
          + "}";
    }
  }

  /**
   * Same pattern as the more action, but statsName is its only argument, so no upToDate is sent.
   */
  public static class ActionMicrosegmentsFragmentToTimerangesFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionMicrosegmentsFragmentToTimerangesFragment(@NonNull MicrosegmentStatName statsName) {
      if (statsName == null) {
        throw new IllegalArgumentException("Argument \"statsName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("statsName", statsName);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionMicrosegmentsFragmentToTimerangesFragment setStatsName(
        @NonNull MicrosegmentStatName statsName) {
      if (statsName == null) {
        throw new IllegalArgumentException("Argument \"statsName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("statsName", statsName);
      return this;
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("statsName")) {
        MicrosegmentStatName statsName = (MicrosegmentStatName) arguments.get("statsName");
        // Same Parcelable-then-Serializable choice as the more action.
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

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_microsegmentsFragment_to_timerangesFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public MicrosegmentStatName getStatsName() {
      return (MicrosegmentStatName) arguments.get("statsName");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionMicrosegmentsFragmentToTimerangesFragment that = (ActionMicrosegmentsFragmentToTimerangesFragment) object;
      if (arguments.containsKey("statsName") != that.arguments.containsKey("statsName")) {
        return false;
      }
      if (getStatsName() != null ? !getStatsName().equals(that.getStatsName()) : that.getStatsName() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getStatsName() != null ? getStatsName().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionMicrosegmentsFragmentToTimerangesFragment(actionId=" + getActionId() + "){"
          + "statsName=" + getStatsName()
          + "}";
    }
  }

  /**
   * Carries three arguments to the edit destination: the stat name as a String, the range object
   * and upToDate.
   */
  public static class ActionMicrosegmentsFragmentToEditStatFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionMicrosegmentsFragmentToEditStatFragment(@NonNull String statName,
        @NonNull MicrosegmentRangeUiModel range, long upToDate) {
      // Each object argument is checked just before it is stored. A null range throws after
      // statName is already in the map, but the object is never returned.
      if (statName == null) {
        throw new IllegalArgumentException("Argument \"statName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("statName", statName);
      if (range == null) {
        throw new IllegalArgumentException("Argument \"range\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("range", range);
      // upToDate is a primitive, so it needs no null check.
      this.arguments.put("upToDate", upToDate);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionMicrosegmentsFragmentToEditStatFragment setStatName(@NonNull String statName) {
      if (statName == null) {
        throw new IllegalArgumentException("Argument \"statName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("statName", statName);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionMicrosegmentsFragmentToEditStatFragment setRange(
        @NonNull MicrosegmentRangeUiModel range) {
      if (range == null) {
        throw new IllegalArgumentException("Argument \"range\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("range", range);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionMicrosegmentsFragmentToEditStatFragment setUpToDate(long upToDate) {
      this.arguments.put("upToDate", upToDate);
      return this;
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("statName")) {
        String statName = (String) arguments.get("statName");
        // Strings go straight into the bundle with putString and need no type test.
        __result.putString("statName", statName);
      }
      if (arguments.containsKey("range")) {
        MicrosegmentRangeUiModel range = (MicrosegmentRangeUiModel) arguments.get("range");
        // range takes the Parcelable path if MicrosegmentRangeUiModel implements Parcelable,
        // otherwise the Serializable path; if it implements neither, getArguments throws.
        if (Parcelable.class.isAssignableFrom(MicrosegmentRangeUiModel.class) || range == null) {
          __result.putParcelable("range", Parcelable.class.cast(range));
        } else if (Serializable.class.isAssignableFrom(MicrosegmentRangeUiModel.class)) {
          __result.putSerializable("range", Serializable.class.cast(range));
        } else {
          throw new UnsupportedOperationException(MicrosegmentRangeUiModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("upToDate")) {
        long upToDate = (long) arguments.get("upToDate");
        __result.putLong("upToDate", upToDate);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_microsegmentsFragment_to_editStatFragment;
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

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionMicrosegmentsFragmentToEditStatFragment that = (ActionMicrosegmentsFragmentToEditStatFragment) object;
      if (arguments.containsKey("statName") != that.arguments.containsKey("statName")) {
        return false;
      }
      if (getStatName() != null ? !getStatName().equals(that.getStatName()) : that.getStatName() != null) {
        return false;
      }
      if (arguments.containsKey("range") != that.arguments.containsKey("range")) {
        return false;
      }
      // Relies on MicrosegmentRangeUiModel.equals. If that type keeps Object identity, two
      // directions holding separate but equal-looking ranges compare unequal.
      if (getRange() != null ? !getRange().equals(that.getRange()) : that.getRange() != null) {
        return false;
      }
      if (arguments.containsKey("upToDate") != that.arguments.containsKey("upToDate")) {
        return false;
      }
      if (getUpToDate() != that.getUpToDate()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getStatName() != null ? getStatName().hashCode() : 0);
      result = 31 * result + (getRange() != null ? getRange().hashCode() : 0);
      // Same long folding as the more action. Fields are mixed in the order statName, range,
      // upToDate, action id, and each step multiplies the running result by 31.
      result = 31 * result + (int) (getUpToDate() ^ (getUpToDate() >>> 32));
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionMicrosegmentsFragmentToEditStatFragment(actionId=" + getActionId() + "){"
          + "statName=" + getStatName()
          + ", range=" + getRange()
          + ", upToDate=" + getUpToDate()
          + "}";
    }
  }
}
