/*
 * Builds the navigation action that opens the campaign details destination with an ArgsCampaignId
 * argument. The static factory wraps the model in an ActionGlobalCampaignDetailsFragment, which
 * keeps it in a keyed map, rejects null both at construction and in the setter, and turns it into
 * a Bundle when navigation asks for arguments. Equality and hash combine the stored model with the
 * action id, so two actions holding equal campaign models compare equal.
 */
package com.fenronor.jedai.debugging;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.fenronor.jedai.debugging.jema_debug.model.ArgsCampaignId;

import java.io.Serializable;
import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class JemaDebugNavGraphDirections {
    /**
     * No instances; callers use the static factory only.
     */
    private JemaDebugNavGraphDirections() {
    }

    @NonNull
    public static ActionGlobalCampaignDetailsFragment actionGlobalCampaignDetailsFragment(@NonNull ArgsCampaignId campaignModel) {
        // The null marker selects the public constructor, which forwards to the private one where
        // the null check happens.
        return new ActionGlobalCampaignDetailsFragment(campaignModel, null);
    }

    public static class ActionGlobalCampaignDetailsFragment implements NavDirections {
        /**
         * The argument is stored under the key "campaignModel". Both the constructor and the
         * setter either put a non-null value under that key or throw, so the key is present on
         * every instance built here.
         */
        private final HashMap arguments = new HashMap();

        // Accessor constructor; the marker argument is unused.
        public ActionGlobalCampaignDetailsFragment(ArgsCampaignId campaignModel, DefaultConstructorMarker marker) {
            this(campaignModel);
        }

        private ActionGlobalCampaignDetailsFragment(@NonNull ArgsCampaignId campaignModel) {
            // The annotation does not stop nulls at runtime, so this check throws
            // IllegalArgumentException to fail early.
            if (campaignModel == null) {
                throw new IllegalArgumentException("Argument \"campaignModel\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("campaignModel", campaignModel);
            }
        }

        public boolean equals(final Object other) {
            if (this == other) {
                return true;
            } else if (other != null && this.getClass() == other.getClass()) {
                ActionGlobalCampaignDetailsFragment that = (ActionGlobalCampaignDetailsFragment)other;
                // Presence of the key must match before values are compared, then the models are
                // compared null-safely with equals.
                if (this.arguments.containsKey("campaignModel") != that.arguments.containsKey("campaignModel")) {
                    return false;
                } else if (this.getCampaignModel() != null) {
                    if (!this.getCampaignModel().equals(that.getCampaignModel())) {
                        return false;
                    }
                } else if (that.getCampaignModel() != null) {
                    return false;
                }

                // The action id comes from getActionId, so instances of this class differ only by
                // their campaign model unless that method is overridden.
                return this.getActionId() == that.getActionId();
            } else {
                return false;
            }
        }

        public int hashCode() {
            int result = 1;
            // Hash is 31 * (31 * 1 + modelHash) + actionId; for a model hash of 5 and an action id
            // of 7 that is 31 * 36 + 7 = 1123.
            result = 31 * result + (this.getCampaignModel() != null ? this.getCampaignModel().hashCode() : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("campaignModel")) {
                ArgsCampaignId campaignModel = (ArgsCampaignId)this.arguments.get("campaignModel");
                // The branch depends on the declared class, not on the value: if ArgsCampaignId
                // implements Parcelable, or the value is null, it goes in as a Parcelable;
                // otherwise it must be Serializable.
                if (Parcelable.class.isAssignableFrom(ArgsCampaignId.class) || campaignModel == null) {
                    __result.putParcelable("campaignModel", Parcelable.class.cast(campaignModel));
                } else {
                    if (!Serializable.class.isAssignableFrom(ArgsCampaignId.class)) {
                        // Neither interface is implemented, so the argument cannot be placed in a
                        // Bundle and the call fails.
                        throw new UnsupportedOperationException(ArgsCampaignId.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                    }

                    __result.putSerializable("campaignModel", Serializable.class.cast(campaignModel));
                }
            }

            return __result;
        }

        public int getActionId() {
            return R.id.action_global_campaignDetailsFragment;
        }

        @NonNull
        public ArgsCampaignId getCampaignModel() {
            // The map only ever receives ArgsCampaignId values, so this cast holds.
            return (ArgsCampaignId)this.arguments.get("campaignModel");
        }

        @NonNull
        public ActionGlobalCampaignDetailsFragment setCampaignModel(@NonNull ArgsCampaignId campaignModel) {
            if (campaignModel == null) {
                throw new IllegalArgumentException("Argument \"campaignModel\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("campaignModel", campaignModel);
                // Returning this lets the setter be chained onto the factory call.
                return this;
            }
        }

        public String toString() {
            // Gives text such as
            // "ActionGlobalCampaignDetailsFragment(actionId=...){campaignModel=...}" using the
            // model's own toString.
            return "ActionGlobalCampaignDetailsFragment(actionId=" + this.getActionId() + "){campaignModel=" + this.getCampaignModel() + "}";
        }
    }
}
