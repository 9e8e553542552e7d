/*
 * Dialog that gets both the location permission and the device location switch in place, then
 * opens SelectPostpaidHighwayFragment. The constructor registers a permission launcher whose
 * result goes to onPermissionResult. The grant button launches that request. A first denial with a
 * rationale available shows explanatory text, and any later denial opens the app's settings page.
 * onResume refreshes which buttons are visible and, on every resume after the first, dismisses the
 * dialog and continues once permission and location are both present. skipFirstResume, set in
 * onCreate, stops the first resume from continuing.
 */
package app.highway;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import app.dialogs.BaseDialogFragment;
import app.ui.LocationUtils;
import app.ui.PermissionUtils;

public class EnableLocationDialog extends BaseDialogFragment {
    public Button grantButton;
    public TextView rationaleText;
    public Button settingsButton;
    public boolean rationaleShown;
    public ActivityResultLauncher<String> permissionLauncher;
    public boolean skipFirstResume;

    public EnableLocationDialog() {
        // The launcher is registered in the constructor because registerForActivityResult has to
        // be called before the fragment is started; the grant button only calls launch on it.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ActivityResultCallback<Boolean>() {
            @Override
            public void onActivityResult(Boolean result) {
                onPermissionResult(result);
            }
        });
    }

    private void onPermissionResult(Boolean result) {
        // Only denials are handled here. On a grant the dialog stays open and onResume, which runs
        // again when the system prompt closes, decides whether to continue.
        if (!result) {
            boolean shouldShowRationale = false;
            // API 29 and above ask for background location; lower levels ask for fine location.
            // The grant button and onResume use the same split.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_BACKGROUND_LOCATION);
            } else {
                shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
            }
            // Example: on a first denial where the system still offers a rationale, the text is
            // shown and rationaleShown becomes true; on a second denial rationaleShown is true, so
            // control goes to the settings branch. A denial with no rationale available goes
            // straight to settings.
            if (shouldShowRationale && !rationaleShown) {
                rationaleShown = true;
                rationaleText.setText(R.string.subscription_background_location_permission_rationale);
            } else if (!shouldShowRationale || rationaleShown){
                PermissionUtils.showAppDetailsSettingsView(getActivity());
            }
        }
    }

    public void initViews(View view) {
        Button noThanksBtn = view.findViewById(R.id.no_thanks_btn);
        noThanksBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        grantButton = view.findViewById(R.id.grant_permission_btn);
        grantButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    permissionLauncher.launch(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                } else {
                    permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION);
                }
            }
        });

        settingsButton = view.findViewById(R.id.app_settings_btn);
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the device's location-source settings, which control the location switch,
                // not the app permission page used after a denied request.
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        });

        rationaleText = view.findViewById(R.id.permission_rationale_txt);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the first onResume, so that resume only sets button visibility and does not
        // close the dialog as soon as it appears.
        skipFirstResume = true;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_enable_highways_location, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getHelper().getAnalytics().logScreenView("EnableHighwaysGpsLocationPopup", "EnableHighwaysGpsLocationDialog");

        // Each button is hidden once its condition is met, so returning from the permission prompt
        // or from settings immediately reflects the new state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            grantButton.setVisibility(LocationUtils.hasBackgroundLocationPermission(getActivity()) ? View.GONE : View.VISIBLE);
        } else {
            grantButton.setVisibility(LocationUtils.hasLocationPermission(getActivity()) ? View.GONE : View.VISIBLE);
        }
        settingsButton.setVisibility(LocationUtils.isLocationEnabled(getActivity()) ? View.GONE : View.VISIBLE);

        // The first resume only clears the flag. Later resumes, such as returning from settings or
        // the permission prompt, close the dialog and move on when both checks pass, using the
        // same API split as the grant button.
        if (skipFirstResume) {
            skipFirstResume = false;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (LocationUtils.hasBackgroundLocationPermission(getActivity()) && LocationUtils.isLocationEnabled(getActivity())) {
                dismiss(); // Location available, continue
                getMainActivity().getFragmentChanger().showFragment(new SelectPostpaidHighwayFragment(), true);
            }
        } else if (LocationUtils.hasLocationPermission(getActivity()) && LocationUtils.isLocationEnabled(getActivity())) {
            dismiss(); // Location available, continue
            getMainActivity().getFragmentChanger().showFragment(new SelectPostpaidHighwayFragment(), true);
        }
    }
}
