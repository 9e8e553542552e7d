/*
 * Builds the navigation actions available from the campaign details screen, each carrying a
 * non-null campaignModel. The self action stores its argument in a HashMap, turns it into a Bundle
 * when getArguments is called, and pairs it with R.id.action_campaignDetailsFragment_self. The
 * global action is obtained from JemaDebugNavGraphDirections. Equality and hashing combine the
 * argument with the action id.
 */
package com.fenronor.jedai.debugging.jema_debug.ui.fragments;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.fenronor.jedai.debugging.JemaDebugNavGraphDirections;
import com.fenronor.jedai.debugging.R;
import com.fenronor.jedai.debugging.jema_debug.model.ArgsCampaignId;

import java.io.Serializable;
import java.util.HashMap;

public class CampaignDetailsFragmentDirections {
  private CampaignDetailsFragmentDirections() {
  }

  @NonNull
  public static ActionCampaignDetailsFragmentSelf actionCampaignDetailsFragmentSelf(
      @NonNull ArgsCampaignId campaignModel) {
    return new ActionCampaignDetailsFragmentSelf(campaignModel);
  }

  @NonNull
  public static JemaDebugNavGraphDirections.ActionGlobalCampaignDetailsFragment actionGlobalCampaignDetailsFragment(
      @NonNull ArgsCampaignId campaignModel) {
    // Delegates to the graph-level directions, so this screen and the campaigns screen both hand
    // back the same global action type.
    return JemaDebugNavGraphDirections.actionGlobalCampaignDetailsFragment(campaignModel);
  }

  /**
   * Only actionCampaignDetailsFragmentSelf can create this class, because its constructor is
   * private; the map holds the single campaignModel entry.
   */
  public static class ActionCampaignDetailsFragmentSelf implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionCampaignDetailsFragmentSelf(@NonNull ArgsCampaignId campaignModel) {
      // Rejecting null here and in the setter means the map never holds a null model.
      if (campaignModel == null) {
        throw new IllegalArgumentException("Argument \"campaignModel\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("campaignModel", campaignModel);
    }

    @NonNull
    public ActionCampaignDetailsFragmentSelf setCampaignModel(@NonNull ArgsCampaignId campaignModel) {
      if (campaignModel == null) {
        throw new IllegalArgumentException("Argument \"campaignModel\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("campaignModel", campaignModel);
      return this;
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("campaignModel")) {
        ArgsCampaignId campaignModel = (ArgsCampaignId) arguments.get("campaignModel");
        // The branch depends on the declared type, so every action of this class picks the same
        // one; when ArgsCampaignId implements both interfaces, Parcelable is used.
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
    public ArgsCampaignId getCampaignModel() {
      return (ArgsCampaignId) arguments.get("campaignModel");
    }

    @Override
    public int getActionId() {
      // getActionId and getArguments together make up the NavDirections contract; this id points
      // the navigation back to the same destination.
      return R.id.action_campaignDetailsFragment_self;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionCampaignDetailsFragmentSelf that = (ActionCampaignDetailsFragmentSelf) object;
      // Presence of the key is compared before the values, so an empty map and a null entry are
      // treated as different.
      if (arguments.containsKey("campaignModel") != that.arguments.containsKey("campaignModel")) {
        return false;
      }
      if (getCampaignModel() != null ? !getCampaignModel().equals(that.getCampaignModel()) : that.getCampaignModel() != null) {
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
      result = 31 * result + (getCampaignModel() != null ? getCampaignModel().hashCode() : 0);
      // The action id is mixed in after the model hash: a model hash of 7 and an id of 100 give
      // (31 + 7) * 31 + 100 = 1278.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionCampaignDetailsFragmentSelf(actionId=" + getActionId() + "){"
          + "campaignModel=" + getCampaignModel()
          + "}";
    }
  }
}
