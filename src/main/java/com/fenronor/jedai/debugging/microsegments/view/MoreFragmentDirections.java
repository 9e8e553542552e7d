/*
 * Offers the navigation requests that leave the more screen. The POI types filters action takes no
 * arguments, so it is a bare ActionOnlyNavDirections around its id. The global actions forward to
 * MicrosegmentsNavGraphDirections.
 */
package com.fenronor.jedai.debugging.microsegments.view;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.fenronor.jedai.debugging.MicrosegmentsNavGraphDirections;
import com.fenronor.jedai.debugging.R;

public class MoreFragmentDirections {
  private MoreFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionMoreFragmentToPoiTypesFiltersFragment() {
    return new ActionOnlyNavDirections(R.id.action_moreFragment_to_poiTypesFiltersFragment);
  }

  @NonNull
  public static NavDirections actionGlobalMicrosegmentsFragment() {
    return MicrosegmentsNavGraphDirections.actionGlobalMicrosegmentsFragment();
  }

  @NonNull
  public static NavDirections actionGlobalMoreFragment() {
    return MicrosegmentsNavGraphDirections.actionGlobalMoreFragment();
  }
}
