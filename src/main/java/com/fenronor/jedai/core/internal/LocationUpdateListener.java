package com.fenronor.jedai.core.internal;

import android.location.Location;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.List;

public interface LocationUpdateListener extends Dispatcher.Listener {
    @Override
    void onFlushComplete(int requestCode);

    @Override
    void onLocationChanged(Location location);

    @Override
    void onLocationChanged(@NonNull List list);

    @Override
    void onProviderDisabled(@NonNull String provider);

    @Override
    void onProviderEnabled(@NonNull String provider);

    @Override
    void onStatusChanged(@NonNull String provider, int status, Bundle extras);
}
