/*
 * Supplies argument-free navigation actions to the microsegments and more destinations, each call
 * building a new ActionOnlyNavDirections that carries only its action id.
 */
package com.fenronor.jedai.debugging;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public class MicrosegmentsNavGraphDirections {
    private MicrosegmentsNavGraphDirections() {
    }

    @NonNull
    public static NavDirections actionGlobalMicrosegmentsFragment() {
        return new ActionOnlyNavDirections(R.id.action_global_microsegmentsFragment);
    }

    @NonNull
    public static NavDirections actionGlobalMoreFragment() {
        return new ActionOnlyNavDirections(R.id.action_global_moreFragment);
    }
}
