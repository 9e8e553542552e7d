package com.renlaza.sdk.android.navigation.location;

import android.location.Location;

import androidx.lifecycle.MutableLiveData;

import com.renlaza.sdk.android.navigation.util.RenlazaUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a tail of the most recent user locations
 */
public class LocationHistory {
    private final MutableLiveData<Location> userLocation =  new MutableLiveData<>();
    private final List<Location> history = new ArrayList<>();

    /**
     * Appends a location to the history tail (keeping at most 10) and publishes it as the user location
     */
    public void add(Location l) {
        // Drops the oldest entry first, so the list never holds more than 10 locations.
        if (history.size() >= 10) {
            history.remove(0);
        }
        history.add(l);
        // LiveData setValue must be called on the main thread.
        userLocation.setValue(l);
    }

    /**
     * Calculates the user's bearing based on historical user location updates and current GPS location
     */
    public int calculateBearing(Location currentLocation) {
        // -1 means no bearing; it is returned when the history holds fewer than two entries.
        int heading = -1;

        float lastDistance = -1;
        Location oldestPossibleLocation = null;

        if (history.size() > 1) {
            // Walks from newest (i = 1) to oldest. The first past point more than 5 m away sets
            // the heading; if none is, the farthest one seen is used.
            for (int i = 1; i <= history.size(); i++) {
                Location pastLocation = getFromEnd(i);
                float distance = pastLocation.distanceTo(currentLocation);

                if (distance > 5) {
                    heading = (int) RenlazaUtil.getAngle(currentLocation, pastLocation);
                    break;
                }

                if (distance > lastDistance) {
                    oldestPossibleLocation = pastLocation;
                    lastDistance = distance;
                }
            }
        }

        if (heading == -1 && oldestPossibleLocation != null) {
            heading = (int) RenlazaUtil.getAngle(currentLocation, oldestPossibleLocation);
        }
        return heading;
    }

    /**
     * Returns a historical location object from the end of history tail
     */
    public Location getFromEnd(int number) {
        int lastIndex = history.size();
        // number 1 is the newest entry; number must be between 1 and the history size, otherwise
        // get throws.
        return history.get(lastIndex - number);
    }

    public boolean isValid() {
        return history.size() >= 1;
    }

    public MutableLiveData<Location> getUserLocation() {
        return userLocation;
    }
}
