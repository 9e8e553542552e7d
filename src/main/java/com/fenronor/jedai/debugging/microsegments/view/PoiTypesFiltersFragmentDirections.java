/*
 * Exposes the global navigation actions reachable from this fragment as static methods. The
 * private constructor prevents instances, and each method only forwards to
 * MicrosegmentsNavGraphDirections, so its NavDirections are the same as the graph-wide global
 * actions.
 */
package com.fenronor.jedai.debugging.microsegments.view;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.fenronor.jedai.debugging.MicrosegmentsNavGraphDirections;

public class PoiTypesFiltersFragmentDirections {
  private PoiTypesFiltersFragmentDirections() {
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
