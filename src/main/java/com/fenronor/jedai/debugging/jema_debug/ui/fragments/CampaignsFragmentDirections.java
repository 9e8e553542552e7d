/*
 * Builds the navigation actions that lead from the campaigns screen to campaign details, each
 * holding a non-null campaignModel. The local action keeps the argument in a HashMap, writes it to
 * a Bundle in getArguments, and reports R.id.action_campaignsFragment_to_campaignDetailsFragment
 * as its id. The global variant is delegated to JemaDebugNavGraphDirections. equals and hashCode
 * cover both the argument and the action id.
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

public class CampaignsFragmentDirections {
  private CampaignsFragmentDirections() {
  }

  @NonNull
  public static ActionCampaignsFragmentToCampaignDetailsFragment actionCampaignsFragmentToCampaignDetailsFragment(
      @NonNull ArgsCampaignId campaignModel) {
    return new ActionCampaignsFragmentToCampaignDetailsFragment(campaignModel);
  }

  @NonNull
  public static JemaDebugNavGraphDirections.ActionGlobalCampaignDetailsFragment actionGlobalCampaignDetailsFragment(
      @NonNull ArgsCampaignId campaignModel) {
    // Returns the graph-level action type, the same one that CampaignDetailsFragmentDirections
    // returns, so both screens open details the same way.
    return JemaDebugNavGraphDirections.actionGlobalCampaignDetailsFragment(campaignModel);
  }

  /**
   * Its private constructor means instances come only from
   * actionCampaignsFragmentToCampaignDetailsFragment, which always stores one non-null model.
   */
  public static class ActionCampaignsFragmentToCampaignDetailsFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionCampaignsFragmentToCampaignDetailsFragment(@NonNull ArgsCampaignId campaignModel) {
      // A null model fails at construction time, before any Bundle is built.
      if (campaignModel == null) {
        throw new IllegalArgumentException("Argument \"campaignModel\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("campaignModel", campaignModel);
    }

    @NonNull
    public ActionCampaignsFragmentToCampaignDetailsFragment setCampaignModel(
        @NonNull ArgsCampaignId campaignModel) {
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
        // The declared-type test picks Parcelable over Serializable whenever ArgsCampaignId
        // implements both, and the result is the same on every call.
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
      // The navigator reads this id together with the Bundle from getArguments to take the
      // campaigns-to-details transition.
      return R.id.action_campaignsFragment_to_campaignDetailsFragment;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionCampaignsFragmentToCampaignDetailsFragment that = (ActionCampaignsFragmentToCampaignDetailsFragment) object;
      // Key presence is checked before the model values, which separates a missing entry from a
      // null one.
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
      // The id is folded in after the model: for a model hash of 7 and an id of 100 the result is
      // 31 * (31 + 7) + 100 = 1278.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionCampaignsFragmentToCampaignDetailsFragment(actionId=" + getActionId() + "){"
          + "campaignModel=" + getCampaignModel()
          + "}";
    }
  }
}
