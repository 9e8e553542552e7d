package app.carwash.ui;

import android.content.DialogInterface;
import android.location.Location;

import androidx.appcompat.app.AlertDialog;

import com.belnenor.pangousa.R;
import com.belnenor.pangousa.utils.UserLocation;

/**
 * Base for the pay screens of one wash provider. Paying goes on to the provider's charge screen,
 * but only once the user's last known position is near the wash, or the user chooses to go on
 * after a warning. The parent PayForCarWashFragment keeps location updates running meanwhile.
 */
public abstract class ServiceScanFragment<T, U> extends CarWashLocationFragment<T, U> {

    /** Farthest distance from the wash, in metres, at which paying goes on without a warning. */
    public static final float MAX_DISTANCE_METERS = 500f;

    /** Opens the provider's charge screen for the current location. */
    public abstract void showChargeFragment();

    /**
     * A wash without coordinates can't be checked and passes; an unknown user position fails.
     */
    public boolean checkLocation() {
        Location washLocation = location == null ? null : location.getLocation();
        if (washLocation == null) {
            return true;
        }
        if (!UserLocation.hasCurrentLocation()) {
            return false;
        }
        return UserLocation.currentLocation.distanceTo(washLocation) <= MAX_DISTANCE_METERS;
    }

    /** Asks whether to pay although the user seems away from the wash; yes opens the charge screen. */
    public void showLocationWarningDialog() {
        if (!hasValidContext()) {
            return;
        }
        new AlertDialog.Builder(requireContext())
                .setMessage(R.string.pgo_carWash_locationWarning)
                .setPositiveButton(R.string.pgo_mp_continue, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showChargeFragment();
                    }
                })
                .setNegativeButton(R.string.common_cancel, null)
                .show();
    }
}
