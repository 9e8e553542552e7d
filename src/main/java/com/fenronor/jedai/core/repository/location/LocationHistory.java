package com.fenronor.jedai.core.repository.location;

import android.location.Location;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenronor.jedai.core.internal.LocationSample;

import java.util.List;

/** The stored locations the SDK collected; pairs are (row id, location). */
public interface LocationHistory {
    /** Stores a new fix. */
    void onLocationChanged(@NonNull Location location);

    @Nullable
    Location getLocationById(long id);

    /** Newest stored fix of the given provider, or of any provider when it is null. */
    @Nullable
    Location getLastKnownLocation(@Nullable String provider);

    /** Newest stored fix of the given source, or of any source when it is null. */
    @Nullable
    Pair<Long, Location> getLastLocation(@Nullable String source);

    /** Newest stored fix taken at or after {@code sinceMillis}. */
    @Nullable
    Pair<Long, Location> getLastLocationSince(long sinceMillis);

    /** Fixes taken between the two times (unix ms), oldest first; {@code filtered} drops inaccurate ones. */
    @NonNull
    List<LocationSample> getLocations(long fromMillis, long toMillis, boolean filtered);

    /** Accurate fixes taken between the two times (unix ms), oldest first. */
    @NonNull
    List<LocationSample> getLocationsBetween(long fromMillis, long toMillis);
}
