/*
 * Carries the one required campaignModel navigation argument for the campaign details screen and
 * converts it to and from a Bundle or a SavedStateHandle. All state lives in a raw HashMap under
 * the key "campaignModel". The static readers fill that map on a new instance and reject a missing
 * or null value, and toBundle and toSavedStateHandle write it back under the same key. The Builder
 * copies its map into a new instance on build, and nothing changes an Args instance afterwards.
 * equals, hashCode and toString all read the value through getCampaignModel.
 */
package com.fenronor.jedai.debugging.jema_debug.ui.fragments;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.fenronor.jedai.debugging.jema_debug.model.ArgsCampaignId;

import java.io.Serializable;
import java.util.HashMap;

public class CampaignDetailsFragmentArgs implements NavArgs {
  /**
   * Holds at most the single "campaignModel" entry, and every reader and writer below must use the
   * same key string.
   */
  private final HashMap arguments = new HashMap();

  private CampaignDetailsFragmentArgs() {
  }

  private CampaignDetailsFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static CampaignDetailsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    CampaignDetailsFragmentArgs __result = new CampaignDetailsFragmentArgs();
    // The class loader is set before the read so the bundle can rebuild the app's ArgsCampaignId
    // class if that value was parcelled.
    bundle.setClassLoader(CampaignDetailsFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("campaignModel")) {
      ArgsCampaignId campaignModel;
      // The test is on the declared type, not the stored value, so it gives the same answer on
      // every call; if ArgsCampaignId were neither Parcelable nor Serializable, every read would
      // throw.
      if (Parcelable.class.isAssignableFrom(ArgsCampaignId.class) || Serializable.class.isAssignableFrom(ArgsCampaignId.class)) {
        campaignModel = (ArgsCampaignId) bundle.get("campaignModel");
      } else {
        throw new UnsupportedOperationException(ArgsCampaignId.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A key that is present but holds null is rejected just like a missing key, which keeps
      // getCampaignModel non-null for instances made here.
      if (campaignModel == null) {
        throw new IllegalArgumentException("Argument \"campaignModel\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("campaignModel", campaignModel);
    } else {
      throw new IllegalArgumentException("Required argument \"campaignModel\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static CampaignDetailsFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    CampaignDetailsFragmentArgs __result = new CampaignDetailsFragmentArgs();
    if (savedStateHandle.contains("campaignModel")) {
      ArgsCampaignId campaignModel;
      // Unlike fromBundle, this reader runs no Parcelable or Serializable check; the generic get
      // is cast on assignment, so a stored value of another type fails with ClassCastException.
      campaignModel = savedStateHandle.get("campaignModel");
      if (campaignModel == null) {
        throw new IllegalArgumentException("Argument \"campaignModel\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("campaignModel", campaignModel);
    } else {
      throw new IllegalArgumentException("Required argument \"campaignModel\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public ArgsCampaignId getCampaignModel() {
    // Instances come only from the readers or from build, and both always put a non-null entry, so
    // this returns non-null for them.
    return (ArgsCampaignId) arguments.get("campaignModel");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __outBundle = new Bundle();
    if (arguments.containsKey("campaignModel")) {
      ArgsCampaignId campaignModel = (ArgsCampaignId) arguments.get("campaignModel");
      // A null value falls into the Parcelable branch and is stored as a null entry; when the type
      // implements both interfaces, Parcelable takes precedence over Serializable.
      if (Parcelable.class.isAssignableFrom(ArgsCampaignId.class) || campaignModel == null) {
        __outBundle.putParcelable("campaignModel", Parcelable.class.cast(campaignModel));
      } else if (Serializable.class.isAssignableFrom(ArgsCampaignId.class)) {
        __outBundle.putSerializable("campaignModel", Serializable.class.cast(campaignModel));
      } else {
        throw new UnsupportedOperationException(ArgsCampaignId.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __outBundle;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __outSavedStateHandle = new SavedStateHandle();
    if (arguments.containsKey("campaignModel")) {
      ArgsCampaignId campaignModel = (ArgsCampaignId) arguments.get("campaignModel");
      // Uses the same branch order as toBundle, so a type that implements both interfaces is
      // stored as Parcelable in either target.
      if (Parcelable.class.isAssignableFrom(ArgsCampaignId.class) || campaignModel == null) {
        __outSavedStateHandle.set("campaignModel", Parcelable.class.cast(campaignModel));
      } else if (Serializable.class.isAssignableFrom(ArgsCampaignId.class)) {
        __outSavedStateHandle.set("campaignModel", Serializable.class.cast(campaignModel));
      } else {
        throw new UnsupportedOperationException(ArgsCampaignId.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __outSavedStateHandle;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    CampaignDetailsFragmentArgs that = (CampaignDetailsFragmentArgs) object;
    // Key presence is compared first, so an instance holding a null value differs from one with no
    // entry, even though both return null from getCampaignModel.
    if (arguments.containsKey("campaignModel") != that.arguments.containsKey("campaignModel")) {
      return false;
    }
    if (getCampaignModel() != null ? !getCampaignModel().equals(that.getCampaignModel()) : that.getCampaignModel() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // The hash is seeded at 1: a model hash of 7 gives 31 * 1 + 7 = 38, and a missing or null
    // model gives 31.
    result = 31 * result + (getCampaignModel() != null ? getCampaignModel().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "CampaignDetailsFragmentArgs{"
        + "campaignModel=" + getCampaignModel()
        + "}";
  }

  /**
   * A mutable builder over its own map; setCampaignModel replaces the single entry and returns
   * this so calls can be chained.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Copies the entry from an existing instance without checking for null again, because every
     * constructed instance already holds a non-null value.
     */
    public Builder(@NonNull CampaignDetailsFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull ArgsCampaignId campaignModel) {
      if (campaignModel == null) {
        throw new IllegalArgumentException("Argument \"campaignModel\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("campaignModel", campaignModel);
    }

    @NonNull
    public CampaignDetailsFragmentArgs build() {
      // The private constructor copies the builder's map with putAll, so later setCampaignModel
      // calls on the builder leave the returned instance unchanged.
      CampaignDetailsFragmentArgs result = new CampaignDetailsFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setCampaignModel(@NonNull ArgsCampaignId campaignModel) {
      if (campaignModel == null) {
        throw new IllegalArgumentException("Argument \"campaignModel\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("campaignModel", campaignModel);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ArgsCampaignId getCampaignModel() {
      return (ArgsCampaignId) arguments.get("campaignModel");
    }
  }
}
