package app.locationapi;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

/**
 * The fused location provider, with updates delivered to a pending intent. Callers check the
 * location permission first.
 */
public class FusedLocationClient {
    private final FusedLocationProviderClient client;

    private FusedLocationClient(FusedLocationProviderClient client) {
        this.client = client;
    }

    public static FusedLocationClient getClient(Context context) {
        return new FusedLocationClient(LocationServices.getFusedLocationProviderClient(context));
    }

    @SuppressLint("MissingPermission")
    public void requestLocationUpdates(LocationRequestBuilder request, PendingIntent pendingIntent) {
        client.requestLocationUpdates(request.build(), pendingIntent);
    }

    public void removeLocationUpdates(PendingIntent pendingIntent) {
        client.removeLocationUpdates(pendingIntent);
    }
}
