package places;

import android.location.Address;

import java.util.Objects;

/**
 * A searched place, kept (as JSON) in the recent addresses list. Two entries are the same place
 * when name and coordinates match.
 */
public class RecentAddress {
    private String name;
    private double latitude;
    private double longitude;

    public RecentAddress() {
    }

    /** Named by the first address line, else by the place's feature name. */
    public RecentAddress(Address address) {
        this.name = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : address.getFeatureName();
        this.latitude = address.getLatitude();
        this.longitude = address.getLongitude();
    }

    public String getName() {
        return name;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RecentAddress)) return false;
        RecentAddress that = (RecentAddress) o;
        return Double.compare(latitude, that.latitude) == 0
                && Double.compare(longitude, that.longitude) == 0
                && Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, latitude, longitude);
    }

    /** Shown by the search suggestions list. */
    @Override
    public String toString() {
        return name == null ? "" : name;
    }
}
