/*
 * Callback contract through which an implementer receives each new Location fix.
 */
package app.location;

import android.location.Location;

/** Receives location fixes. */
public interface LocationListener2 {
    void onLocationChanged(Location location);
}
