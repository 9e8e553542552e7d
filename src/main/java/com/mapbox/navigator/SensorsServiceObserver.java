/*
 * A callback contract with one method for each kind of sensor data, each mirroring an update
 * method on SensorsService.
 */
package com.mapbox.navigator;

import androidx.annotation.NonNull;

public interface SensorsServiceObserver {
    void onTurnSignalStatusData(@NonNull TurnSignalStatusData data);
    void onCameraLaneData(@NonNull CameraLaneData data);
    void onAssistedDrivingData(@NonNull AssistedDrivingData data);
    void onDetectedObjectsData(@NonNull DetectedObjectsData data);
    void onExternalMatcherLaneData(@NonNull ExternalMatcherLaneData data);
}
