package app.ui;

/** Told when location fixes become available or unavailable. */
public interface LocationAvailabilityListener {
    void onLocationAvailability(boolean available);
}
