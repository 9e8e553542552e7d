/*
 * Read-only view of the user's current context: location, visit, current and last activity,
 * geofence places, cluster visit and distances to work and home.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;

import com.fenronor.jedai.common.activity.Activity;
import com.fenronor.jedai.common.geofence.GeofencePlace;
import com.fenronor.jedai.common.visit.Visit;

import java.util.Set;

public interface UserSnapshot {
  Location getLocation();
  Visit getVisit();
  Activity getCurrentActivity();
  Activity getLastActivity();
  Set<GeofencePlace> getCurrentGeofencePlaces();
  Visit getClusterVisit();
  double distanceToWork();
  double distanceToHome();
}
