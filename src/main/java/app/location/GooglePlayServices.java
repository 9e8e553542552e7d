package app.location;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;

public final class GooglePlayServices {
    private GooglePlayServices() {
    }

    /** The Play services status code; 0 (SUCCESS) when usable. */
    public static int isAvailable(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
    }
}
