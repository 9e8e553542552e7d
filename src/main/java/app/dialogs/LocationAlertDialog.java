/*
 * Non-cancelable dialog with two status rows: whether device location is on and whether location
 * permission is granted. Each row gets a tinted icon and status text. refreshStatus runs on every
 * resume, so the rows update after the user returns from location settings or a permission prompt.
 * The static helpers show the dialog only when location is unavailable and the "don't show again"
 * preference is unset. Confirming may open the replace-card dialog before this one closes, and
 * onDismiss then notifies the close listener.
 */
package app.dialogs;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.fragment.AnalyticsManager;
import app.session.GallevexData;
import app.ui.LocationUtils;
import app.ui.Logger;
import app.ui.PermissionUtils;
import com.gallevex.utils.AppPreferences;
import androidx.core.graphics.drawable.DrawableCompat;

public class LocationAlertDialog extends BaseDialogFragment {
    public static final String[] locationPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * May be null; onDismiss checks it before calling.
     */
    public LocationAlertListener closeListener;
    public LocationAlertViews views;

    public interface LocationAlertListener {
        void onLocationDialogClose();
    }

    /**
     * Looked up once in onCreateView; refreshStatus returns early while views is null.
     */
    public class LocationAlertViews {
        public RelativeLayout locationRow;
        public View locationIndicator;
        public TextView locationStatusText;
        public LinearLayout locationSettingsButton;

        public RelativeLayout permissionRow;
        public View permissionIndicator;
        public TextView permissionStatusText;
        public LinearLayout permissionButton;

        public Button confirmButton;
        public CheckBox dontShowAgainCheckBox;

        public LocationAlertViews(final View v) {
            locationRow = v.findViewById(R.id.location_alert_location_row);
            locationIndicator = v.findViewById(R.id.location_alert_location_indicator);
            locationStatusText = v.findViewById(R.id.location_alert_location_status);
            locationSettingsButton = v.findViewById(R.id.location_alert_location_settings);
            permissionRow = v.findViewById(R.id.location_alert_permission_row);
            permissionIndicator = v.findViewById(R.id.location_alert_permission_indicator);
            permissionStatusText = v.findViewById(R.id.location_alert_permission_status);
            permissionButton = v.findViewById(R.id.location_alert_permission_button);
            confirmButton = v.findViewById(R.id.location_alert_confirm);
            dontShowAgainCheckBox = v.findViewById(R.id.location_alert_dont_show);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        // Back presses and outside touches do not close the dialog; only the confirm button does.
        setCancelable(false);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.dialog_location_alert, container, false);
        views = new LocationAlertViews(v);
        views.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The replace-card dialog is shown on the parent manager only when the user should
                // replace the card and that info has not been shown yet. This dialog then
                // dismisses in either case.
                if ((GallevexData.getGallevexUser().shouldReplaceCard()) && !AppPreferences.wasUpdateCreditCardDetailsInfoShown(getContext())) {
                    new ReplaceCardDialog().show(getParentFragmentManager(), "pgo_d_p");
                }
                dismissAllowingStateLoss();
            }
        });

        views.dontShowAgainCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle is written right away; unchecking stores false, which lets the alert
                // appear again. The key must match the one shouldShowLocationAlertDialog reads.
                PreferenceManager.getDefaultSharedPreferences(getContext())
                        .edit()
                        .putBoolean("LOCATION_ALERT_DONT_SHOW", isChecked)
                        .apply();
            }
        });

        // Both setup methods read views, so they must run after it is created above.
        setupSettingsButton();
        setupPermissionButton();

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here picks up changes made in system settings or the permission prompt while
        // the dialog was in the background.
        refreshStatus();
        AnalyticsManager.getInstance().getAnalytics().logScreenView("LocationAlertPopup", "LocationAlertDialogFragment");
    }

    /**
     * A null context counts as unavailable; location must be switched on and the permission
     * granted.
     */
    public static boolean isLocationAvailable(final Context context) {
        if (context == null) return false;
        if (!LocationUtils.isLocationEnabled(context)) return false;
        if (!LocationUtils.hasLocationPermission(context)) return false;
        return true;
    }

    /**
     * Trace: location on but permission missing with the preference unset gives true; the same
     * with the preference set gives false; full availability gives false whatever the preference.
     */
    public static boolean shouldShowLocationAlertDialog(final Context context) {
        if (!isLocationAvailable(context)) {
            final SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
            final boolean dontShowAgain = sharedPrefs.getBoolean("LOCATION_ALERT_DONT_SHOW", false);
            return !dontShowAgain;
        } else {
            return false;
        }
    }

    /**
     * The listener is attached before show, so the first dismissal can reach it.
     */
    public static void show(Context context, LocationAlertListener listener, FragmentManager manager) {
        final LocationAlertDialog dialog = new LocationAlertDialog();
        dialog.setOnCloseListener(listener);
        dialog.show(manager, "LocationAlertDialogFragment");
    }

    public void setOnCloseListener(final LocationAlertListener listener) {
        closeListener = listener;
    }

    public final void setupSettingsButton() {
        views.locationSettingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The result is not read here; the rows update through onResume when the user
                    // comes back.
                    startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 0);
                } catch (Exception e) {
                    try {
                        Logger.logException(e);
                    } catch (Exception e2) {
                        Logger.logException(e2);
                    }
                }
            }
        });
    }

    public final void setupPermissionButton() {
        views.permissionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // With an asked count of 0 or 1 the permission prompt is launched; at 2 or
                    // more the app details settings screen opens instead.
                    if (AppPreferences.getLocationPermissionAskedNumberCount(getActivity()) >= 2) {
                        PermissionUtils.showAppDetailsSettingsView(getActivity());
                    } else {
                        // Only fine location is requested, through the host activity's launcher.
                        getMainActivity().locationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION);
                    }
                } catch (Exception e) {
                    // Failures are logged and the dialog stays open.
                    Logger.logException(e);
                }
            }
        });
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        // Runs on every dismissal, including the one from the confirm button.
        if (closeListener != null) closeListener.onLocationDialogClose();
    }

    public final void refreshStatus() {
        if (views == null) return;

        // The location settings button stays visible in both states; only the permission button is
        // toggled below.
        final boolean locationAvailable = LocationUtils.isLocationEnabled(getContext());
        if (locationAvailable) {
            views.locationStatusText.setText(getContext().getString(R.string.location_alert_location_on));
            // mutate() gives this view its own drawable, so the tint does not change other users
            // of the same resource.
            final Drawable enabledIcon = DrawableCompat.wrap(getContext().getDrawable(R.drawable.ic_enabled)).mutate();
            DrawableCompat.setTint(enabledIcon, 0xFF43A047); // green
            views.locationIndicator.setBackground(enabledIcon);
        } else {
            views.locationStatusText.setText(getContext().getString(R.string.location_alert_location_off));
            final Drawable locationDrawable = DrawableCompat.wrap(getContext().getDrawable(R.drawable.ic_warning)).mutate();
            DrawableCompat.setTint(locationDrawable, 0xFFE53935); // red
            views.locationIndicator.setBackground(locationDrawable);
        }

        final boolean permissionAvailable = LocationUtils.hasLocationPermission(getContext());
        if (permissionAvailable) {
            views.permissionStatusText.setText(getContext().getString(R.string.location_alert_permission_granted));
            final Drawable enabledIcon = DrawableCompat.wrap(getContext().getDrawable(R.drawable.ic_enabled)).mutate();
            DrawableCompat.setTint(enabledIcon, 0xFF43A047); // green
            // INVISIBLE keeps the button's space, so the row layout does not shift when permission
            // is granted.
            views.permissionButton.setVisibility(View.INVISIBLE);
            views.permissionIndicator.setBackground(enabledIcon);
        } else {
            views.permissionStatusText.setText(getContext().getString(R.string.location_alert_permission_missing));
            final Drawable locationDrawable = DrawableCompat.wrap(getContext().getDrawable(R.drawable.ic_warning)).mutate();
            DrawableCompat.setTint(locationDrawable, 0xFFE53935); // red
            views.permissionButton.setVisibility(View.VISIBLE);
            views.permissionIndicator.setBackground(locationDrawable);
        }
    }
}
