/*
 * Reverse-geocodes the first LatLng passed to execute on the AsyncTask background thread and
 * returns the first address line of the single best match, or null.
 */
package app.ui;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;

import app.mapmarker.LatLng;

import com.belnenor.pangousa.app.GallevexApplication;

import java.io.IOException;
import java.util.List;

public class ReverseGeocodeTask extends AsyncTask<LatLng, Integer, String> {
    @Override
    public String doInBackground(LatLng... args) {
        // Uses the application context from the global instance, so the task holds no activity.
        Context context = GallevexApplication.instance.getApplicationContext();
        try{
            if (Geocoder.isPresent()) {
                Geocoder geocoder = new Geocoder(context);
                // Only args[0] is used and one result is requested; at least one argument must be
                // passed.
                List<Address> fromLocation = geocoder.getFromLocation(args[0].getLatitude(), args[0].getLongitude(), 1);
                if (fromLocation != null && !fromLocation.isEmpty()) {
                    Address address = fromLocation.get(0);
                    return address.getAddressLine(0);
                }
            }

        }catch (IOException e){
            // I/O failures from the geocoder are logged and end in null.
            Logger.logException(e);
        }
        // Also null when no geocoder is present or no address was found.
        return null;
    }
}
