/*
 * Answers each UserSnapshot query by delegating to one injected source, with nothing cached here,
 * so every call reflects that source's state at that moment. The two distance methods combine the
 * personal POI manager with getLocation, which reads the latest entry from LocationHistory.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.activity.Activity;
import com.fenronor.jedai.common.geofence.GeofencePlace;
import com.fenronor.jedai.common.poi.PersonalPoiManager;
import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.visit.Visit;
import com.fenronor.jedai.core.repository.location.LocationHistory;

import java.util.Set;

public final class UserSnapshotImpl implements UserSnapshot {
  private final LocationHistory locationHistory;
  private final ActivityTracker activityTracker;
  private final LastActivityProvider lastActivityProvider;
  private final ClockSource clockSource;
  private final GeofenceProvider geofenceProvider;
  private final PersonalPoiManager poiManager;
  private final ClusterStorage clusterStorage;

  public UserSnapshotImpl(
      LocationHistory locationHistory,
      ActivityTracker activityTracker,
      LastActivityProvider lastActivityProvider,
      ClockSource clockSource,
      GeofenceProvider geofenceProvider,
      PersonalPoiManager poiManager,
      ClusterStorage clusterStorage) {
    this.locationHistory = locationHistory;
    this.activityTracker = activityTracker;
    this.lastActivityProvider = lastActivityProvider;
    this.clockSource = clockSource;
    this.geofenceProvider = geofenceProvider;
    this.poiManager = poiManager;
    this.clusterStorage = clusterStorage;
  }

  @Override
  public Visit getVisit() {
    return clockSource.getCurrentVisit();
  }

  @Override
  public double distanceToWork() {
    Poi work = poiManager.getPrimaryWorkPoi();
    // Returns -1.0 when there is no primary work POI or no known location, so callers must check
    // for a negative result before treating it as metres.
    if (work != null) {
      // The Location only carries the POI coordinates into distanceTo.
      Location workLocation = new Location("");
      workLocation.setLatitude(work.getLatitude());
      workLocation.setLongitude(work.getLongitude());
      if (getLocation() != null) {
        // distanceTo gives metres as a float, widened here to double.
        return workLocation.distanceTo(getLocation());
      }
    }
    return -1.0;
  }

  @Override
  public Activity getCurrentActivity() {
    return activityTracker.current();
  }

  @Override
  public Activity getLastActivity() {
    return lastActivityProvider.getLastActivity();
  }

  @NonNull
  @Override
  public Set<GeofencePlace> getCurrentGeofencePlaces() {
    return geofenceProvider.getCurrentGeofencePlaces();
  }

  @Override
  public Visit getClusterVisit() {
    return clusterStorage.getClusterVisit();
  }

  @Override
  public double distanceToHome() {
    Poi home = poiManager.getHome();
    // Same -1.0 rule as distanceToWork, keyed on the home POI instead.
    if (home != null) {
      Location homeLoc = new Location("");
      homeLoc.setLatitude(home.getLatitude());
      homeLoc.setLongitude(home.getLongitude());
      if (getLocation() != null) {
        return homeLoc.distanceTo(getLocation());
      }
    }
    return -1.0;
  }

  @Override
  public Location getLocation() {
    Pair latest = locationHistory.getLastLocation(null);
    // The Pair's second element holds the Location; a null Pair yields null, which makes both
    // distance methods return -1.0.
    return latest == null ? null : (Location) latest.second;
  }
}
