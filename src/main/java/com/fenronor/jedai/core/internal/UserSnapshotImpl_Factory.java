package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.poi.PersonalPoiManager;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.repository.location.LocationHistory;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UserSnapshotImpl_Factory implements Factory<UserSnapshot> {
  private final Provider<LocationHistory> locationHistoryProvider;

  private final Provider<ActivityTracker> activityTrackerProvider;

  private final Provider<LastActivityProvider> lastActivityProvider;

  private final Provider<ClockSource> clockSourceProvider;

  private final Provider<SystemTime> systemTimeProvider;

  private final Provider<GeofenceProvider> geofenceProviderProvider;

  private final Provider<PersonalPoiManager> poiManagerProvider;

  private final Provider<ClusterStorage> clusterStorageProvider;

  private UserSnapshotImpl_Factory(Provider<LocationHistory> locationHistoryProvider,
      Provider<ActivityTracker> activityTrackerProvider,
      Provider<LastActivityProvider> lastActivityProvider,
      Provider<ClockSource> clockSourceProvider, Provider<SystemTime> systemTimeProvider,
      Provider<GeofenceProvider> geofenceProviderProvider,
      Provider<PersonalPoiManager> poiManagerProvider,
      Provider<ClusterStorage> clusterStorageProvider) {
    this.locationHistoryProvider = locationHistoryProvider;
    this.activityTrackerProvider = activityTrackerProvider;
    this.lastActivityProvider = lastActivityProvider;
    this.clockSourceProvider = clockSourceProvider;
    this.systemTimeProvider = systemTimeProvider;
    this.geofenceProviderProvider = geofenceProviderProvider;
    this.poiManagerProvider = poiManagerProvider;
    this.clusterStorageProvider = clusterStorageProvider;
  }

  @Override
  public UserSnapshot get() {
    LocationHistory locationHistory = locationHistoryProvider.get();
    ActivityTracker activityTracker = activityTrackerProvider.get();
    LastActivityProvider lastActivity = lastActivityProvider.get();
    ClockSource clockSource = clockSourceProvider.get();
    systemTimeProvider.get();
    GeofenceProvider geofenceProvider = geofenceProviderProvider.get();
    PersonalPoiManager poiManager = poiManagerProvider.get();
    ClusterStorage clusterStorage = clusterStorageProvider.get();
    return new UserSnapshotImpl(locationHistory, activityTracker, lastActivity, clockSource,
        geofenceProvider, poiManager, clusterStorage);
  }

  public static UserSnapshotImpl_Factory create(
      Provider<LocationHistory> locationHistoryProvider,
      Provider<ActivityTracker> activityTrackerProvider,
      Provider<LastActivityProvider> lastActivityProvider,
      Provider<ClockSource> clockSourceProvider, Provider<SystemTime> systemTimeProvider,
      Provider<GeofenceProvider> geofenceProviderProvider,
      Provider<PersonalPoiManager> poiManagerProvider,
      Provider<ClusterStorage> clusterStorageProvider) {
    return new UserSnapshotImpl_Factory(locationHistoryProvider, activityTrackerProvider,
        lastActivityProvider, clockSourceProvider, systemTimeProvider, geofenceProviderProvider,
        poiManagerProvider, clusterStorageProvider);
  }
}
