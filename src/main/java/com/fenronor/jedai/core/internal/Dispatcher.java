package com.fenronor.jedai.core.internal;

import android.location.Location;
import android.location.LocationManager;

import androidx.annotation.NonNull;
import androidx.core.location.GnssStatusCompat;

import java.util.List;

/** Listener types and default behaviour shared by the location and GNSS dispatchers. */
public final class Dispatcher {
    private Dispatcher() {
    }

    /** A platform location listener whose every callback is implemented by the dispatcher. */
    public interface Listener extends android.location.LocationListener {
    }

    /** Behaviour of the platform's default methods, for listeners that must implement them. */
    public static final class ListenerDefaults {
        private ListenerDefaults() {
        }

        public static void onFlushComplete(Listener listener, int requestCode) {
            // A flush carries no data of its own.
        }

        public static void onLocationChanged(Listener listener, List<?> locations) {
            for (Object location : locations) {
                listener.onLocationChanged((Location) location);
            }
        }
    }

    /** A GNSS status snapshot passed to registered clients. */
    public static final class SatelliteStatus {
        public final GnssStatusCompat status;

        public SatelliteStatus(GnssStatusCompat status) {
            this.status = status;
        }

        /** Platform GNSS callback that hands each status to the dispatcher as a snapshot. */
        public abstract static class Listener extends GnssStatusCompat.Callback {
            public abstract void onSatelliteStatusChanged(@NonNull SatelliteStatus satelliteStatus);

            @Override
            public void onSatelliteStatusChanged(@NonNull GnssStatusCompat status) {
                onSatelliteStatusChanged(new SatelliteStatus(status));
            }
        }
    }

    public static final class LocationProviders {
        private LocationProviders() {
        }

        public static boolean hasProvider(LocationManager locationManager, String provider) {
            try {
                return locationManager.getAllProviders().contains(provider);
            } catch (SecurityException e) {
                return false;
            }
        }
    }
}
