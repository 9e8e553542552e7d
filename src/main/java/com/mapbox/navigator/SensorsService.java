/*
 * Defines the entry point for feeding five kinds of sensor data into navigation, and for adding or
 * removing observers. Each updateX method has a matching onX callback in SensorsServiceObserver.
 */
package com.mapbox.navigator;

import androidx.annotation.NonNull;

public interface SensorsService {
    void addObserver(@NonNull SensorsServiceObserver observer);
    void removeObserver(@NonNull SensorsServiceObserver observer);
    void updateTurnSignalStatusData(@NonNull TurnSignalStatusData data);
    void updateCameraLaneData(@NonNull CameraLaneData data);
    void updateAssistedDrivingData(@NonNull AssistedDrivingData data);
    void updateDetectedObjectsData(@NonNull DetectedObjectsData data);
    void updateExternalMatcherLaneData(@NonNull ExternalMatcherLaneData data);
}
