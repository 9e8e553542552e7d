/*
 * Runs the settings screen for the movement-detection feature and keeps its status cards,
 * Bluetooth switch and car list in step with the system. onCreate sets up the Bluetooth adapter,
 * the car-view list and a Bluetooth state receiver. getChildView then binds the views, wires their
 * listeners and does a first refresh through the update methods. onResume re-reads location,
 * battery and notification state. Bluetooth changes arrive through the receiver, and the three
 * permission launchers route their results into the matching on...Result methods.
 */
package callerix;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.gallevex.R;
import com.gallevex.model.user.CarStatus;
import com.gallevex.utils.AppPreferences;
import com.gallevex.utils.BatteryOptimizationHelper;
import com.gallevex.view.CarStatusView;

import app.account.ScreenIndex;
import app.ui.fragments.BaseFragment;
import app.ui.PermissionUtils;
import app.session.GallevexData;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@ScreenIndex(8)
public class CalleRixFragment extends BaseFragment {
    /**
     * Set in onCreate from BluetoothManager; updateBluetoothState and refreshCarList read it, so
     * both need onCreate to have run first.
     */
    public BluetoothAdapter bluetoothAdapter;
    /**
     * Holds only the rows currently shown, because refreshCarList clears it before each rebuild.
     */
    public List<CarStatusView> carViews;
    public MaterialCardView locationPermissionCard;
    public MaterialCardView gpsCard;
    public MaterialCardView batteryCard;
    public MaterialCardView notificationCard;



    public TextView bluetoothStatusText;
    public TextView batteryStatus;
    public TextView notificationStatus;
    public TextView locationPermissionStatus;
    public TextView gpsStatus;

    public Button locationPermissionButton;
    public Button locationSettingsButton;
    public Button batteryButton;
    public Button notificationButton;

    public SwitchMaterial bluetoothSwitch;
    public TextView disabledHintText;
    public ScrollView settingsScrollView;
    public SwitchMaterial iMovedSwitch;

    public ViewGroup carListContainer;

    /**
     * Registered as a field initializer because AndroidX requires registerForActivityResult to be
     * called before the fragment is created.
     */
    public ActivityResultLauncher<String> notificationPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                onNotificationPermissionResult(isGranted);
            });

    /**
     * A grant needs no action here; the notification card is refreshed by updateNotificationState,
     * which onResume calls.
     */
    private void onNotificationPermissionResult(Boolean isGranted) {
        if (!isGranted) {
            explainWhyAppNeedsNotifications();
        }

    }

    /**
     * The OK button opens the app's own notification settings where the platform has that page,
     * and the generic app details page otherwise.
     */
    public void explainWhyAppNeedsNotifications() {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.settings_location_permission_view_message)
                .setMessage(R.string.settings_notification_permission_denied_dialog_message_api33)
                .setPositiveButton(R.string.ui_ok, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Settings.ACTION_APP_NOTIFICATION_SETTINGS exists only from API 26 (O).
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // EXTRA_APP_PACKAGE tells the settings screen which app's notification
                            // page to show.
                            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .putExtra(Settings.EXTRA_APP_PACKAGE, getActivity().getPackageName());

                            getActivity().startActivity(intent);
                        } else {
                            PermissionUtils.showAppDetailsSettingsView(getActivity());
                        }
                    }
                })
                .setNegativeButton(R.string.ui_cancel, new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int which){
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * Binds every view before any update method runs, because those methods write to these fields
     * without null checks (only updateBluetoothState guards its switch).
     */
    @Override
    public View getChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_i_moved_settings, container, false);
        locationPermissionCard = v.findViewById(R.id.location_permission_card);
        gpsCard = v.findViewById(R.id.gps_card);
        batteryCard = v.findViewById(R.id.battery_card);
        notificationCard = v.findViewById(R.id.notification_card);
        batteryStatus = v.findViewById(R.id.battery_status);
        notificationStatus= v.findViewById(R.id.notification_status);
        locationPermissionStatus = v.findViewById(R.id.location_permission_status);
        gpsStatus = v.findViewById(R.id.gps_status);
        locationPermissionButton = v.findViewById(R.id.location_permission_button);

        // The result comes back through onLocationPermissionResult.
        locationPermissionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                locationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION);
            }

        });
        locationSettingsButton = v.findViewById(R.id.location_settings_button);
        locationSettingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Turning GPS on happens in system settings; the gps card is re-read in onResume
                // when the user comes back.
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        });

        batteryButton = v.findViewById(R.id.battery_button);
        batteryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new BatteryOptimizationHelper().requestBatteryOptimizationsOrOpenEditView(getActivity());
            }
        });



        notificationButton = v.findViewById(R.id.notification_button);
        notificationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions
                // get the app details page instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                } else {
                    PermissionUtils.showAppDetailsSettingsView(getContext());
                }
            }
        });

        bluetoothSwitch = v.findViewById(R.id.bluetooth_switch);
        // bluetoothCheckListener is a field initializer, so it is already non-null here.
        bluetoothSwitch.setOnCheckedChangeListener(bluetoothCheckListener);

        settingsScrollView = v.findViewById(R.id.settings_scroll_view);
        disabledHintText = v.findViewById(R.id.disabled_hint_text);
        iMovedSwitch = v.findViewById(R.id.i_moved_switch);
        // The stored value is applied before the listener is attached, so restoring it neither
        // writes the preference back nor re-runs the visibility update.
        iMovedSwitch.setChecked(AppPreferences.isIMovedEnabled(getActivity()));
        iMovedSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Persists the choice first, then swaps the hint text and the settings list.
                AppPreferences.setIMovedEnabled(isChecked, getActivity());
                updateIMovedVisibility(isChecked);
            }
        });

        bluetoothStatusText = v.findViewById(R.id.bluetooth_status_text);
        carListContainer= v.findViewById(R.id.car_list_container);
        // Must follow the findViewById calls above, since updateBluetoothState uses
        // bluetoothStatusText and carListContainer.
        updateIMovedVisibility(AppPreferences.isIMovedEnabled(getActivity()));
        updateBluetoothState();
        updateLocationState();
        updateBatteryOptimizationState();
        updateNotificationState();
        return v;
    }

    @Override
    public String getFragmentLogName() {
        return "CalleRixFragment";
    }

    /**
     * Rebuilds the list with one CarStatusView per CarStatus of the current user, passing each the
     * same bonded-device set. Clearing the container and carViews first keeps repeated calls from
     * duplicating rows; an empty status list leaves the container empty. updateBluetoothState
     * calls it only when BLUETOOTH_CONNECT is held or the device is below API 31.
     */
    public final void refreshCarList() {
        final Set<BluetoothDevice> blueToothDevices = bluetoothAdapter.getBondedDevices();

        carListContainer.removeAllViews();
        carViews.clear();

        List<CarStatus> carsStatus = GallevexData.getGallevexUser().getCarsStatus();
        for (int i = 0; i < carsStatus.size(); i++) {
            CarStatusView csv = new CarStatusView(getActivity(), null);
            csv.setData(carsStatus.get(i), blueToothDevices);
            carViews.add(csv);
            carListContainer.addView(csv);
        }
    }

    /**
     * The hint and the settings list are mutually exclusive: when enabled, the list shows and the
     * hint is gone.
     */
    public final void updateIMovedVisibility(boolean isIMovedEnabled) {
        disabledHintText.setVisibility(isIMovedEnabled ? View.GONE : View.VISIBLE);
        settingsScrollView.setVisibility(isIMovedEnabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, ahead of the view, so refreshCarList can clear and fill it.
        carViews = new ArrayList<>();

        BluetoothManager blueTM = (BluetoothManager) getContext().getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = blueTM.getAdapter();

        IntentFilter intentFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Listens for adapter on/off transitions for the fragment's whole lifetime; it is paired
        // with the unregister in onDestroy.
        getContext().registerReceiver(bluetoothStateReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered;
        // the exception is printed and ignored, so onDestroy always completes.
        try {
            getContext().unregisterReceiver(bluetoothStateReceiver);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        // These three states have no receiver here, so they are re-read every time the screen
        // returns to the foreground; Bluetooth is tracked by bluetoothStateReceiver instead.
        super.onResume();
        updateLocationState();
        updateBatteryOptimizationState();
        updateNotificationState();
        setToolBarTitle(getString(R.string.profile_menu_movement_detection));

        getHelper().getAnalytics().logScreenView("calleRix", getFragmentLogName());
    }

    /**
     * Requests BLUETOOTH_CONNECT; the result goes to onBluetoothPermissionResult.
     */
    public ActivityResultLauncher<String> bluetoothPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
        onBluetoothPermissionResult(isGranted);
    });

    /**
     * On API 31+ without BLUETOOTH_CONNECT, the user's toggle is undone and permission is asked
     * for. Otherwise the switch drives the adapter: checked with the adapter off calls enable(),
     * checked with it already on only refreshes, and unchecked calls disable(). The resulting
     * state change reaches the UI through bluetoothStateReceiver.
     */
    public CompoundButton.OnCheckedChangeListener bluetoothCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !PermissionUtils.checkSelfPermission(getActivity(), Manifest.permission.BLUETOOTH_CONNECT)) {

                // Revert the toggle until the permission is granted
                bluetoothSwitch.setOnCheckedChangeListener(null);
                // The listener is detached during the flip so that this setChecked does not
                // re-enter the method.
                bluetoothSwitch.setChecked(!bluetoothSwitch.isChecked());
                bluetoothSwitch.setOnCheckedChangeListener(bluetoothCheckListener);

                // True when the user denied once but did not block further prompts, so a dialog
                // explains the need; otherwise the system prompt is shown.
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.BLUETOOTH_CONNECT))
                {
                    showBluetoothPermissionDialog();
                } else {
                    bluetoothPermissionLauncher.launch(Manifest.permission.BLUETOOTH_CONNECT);
                }
            } else {
                // Reads the switch itself, which matches isChecked here because the listener fires
                // after the change.
                if (bluetoothSwitch.isChecked()) {
                    if (!bluetoothAdapter.isEnabled()) {
                        bluetoothAdapter.enable();
                    } else {
                        updateBluetoothState();
                    }
                } else {
                    bluetoothAdapter.disable();
                }
            }
        }
    };

    /**
     * On a grant the switch is flipped back to the position the user chose. The listener is
     * attached again at this point, so the flip fires bluetoothCheckListener, which now passes the
     * permission check. For example: the user turns the switch on, it is reverted to off,
     * permission is granted, setChecked(true) fires and enable() is called. On denial, the
     * rationale dialog is shown if the system allows it; otherwise the app details page opens.
     */
    public final void onBluetoothPermissionResult(Boolean isGranted) {
        if (isGranted) {
            // Permission Granted
            bluetoothSwitch.setChecked(!bluetoothSwitch.isChecked());
            updateBluetoothState();
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.BLUETOOTH_CONNECT)) {
                showBluetoothPermissionDialog();
            } else {
                PermissionUtils.showAppDetailsSettingsView(getActivity());
            }
        }
    }

    /**
     * OK sends the user to the app details page to grant the permission by hand.
     */
    public final void showBluetoothPermissionDialog() {
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.settings_bluetooth_permission_view_message)
                .setTitle(R.string.settings_bluetooth_permission_view_title)
                .setPositiveButton(R.string.ui_ok, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        PermissionUtils.showAppDetailsSettingsView(getActivity());
                    }
                })
                .setNegativeButton(R.string.ui_cancel, new DialogInterface.OnClickListener(){
                    // Left empty; AlertDialog dismisses itself after a button click.
                    public void onClick(DialogInterface dialog, int which){
                    }
                })
                .create()
                .show();
    }


    /**
     * Requests ACCESS_FINE_LOCATION; the card itself is refreshed by updateLocationState in
     * onResume.
     */
    public ActivityResultLauncher<String> locationPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                onLocationPermissionResult(isGranted);
            });

    /**
     * Only a denial with no rationale available leads anywhere (the settings page). A denial that
     * still allows a rationale, or a grant, does nothing here.
     */
    public final void onLocationPermissionResult(Boolean isGranted) {
        if (!isGranted) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                // if user clicks "Don't ask again" and denies permission, always open the app-settings page directly
                PermissionUtils.showAppDetailsSettingsView(getActivity());
            }
        }
    }

    /**
     * Ignores any action other than ACTION_STATE_CHANGED and hands the refresh to BaseFragment's
     * executeOnResumeAction instead of touching the views from the receiver.
     */
    public final BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                executeOnResumeAction(new Runnable() {
                    @Override
                    public void run() {
                        updateBluetoothState();
                    }
                });
            }
        }
    };

    /**
     * The early return covers broadcasts that arrive before getChildView has bound the switch,
     * since the receiver is registered in onCreate. The listener is detached so that syncing the
     * switch does not call enable() or disable().
     */
    public final void updateBluetoothState() {
        if (bluetoothSwitch == null) return;
        bluetoothSwitch.setOnCheckedChangeListener(null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !PermissionUtils.checkSelfPermission(getActivity(), Manifest.permission.BLUETOOTH_CONNECT)) {
            bluetoothSwitch.setChecked(false);
        } else {
            // STATE_TURNING_ON counts as on, so the switch does not bounce back to off while the
            // adapter is still starting.
            bluetoothSwitch.setChecked((bluetoothAdapter.getState() == BluetoothAdapter.STATE_TURNING_ON) || (bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON));
        }

        bluetoothSwitch.setOnCheckedChangeListener(bluetoothCheckListener);

        // isEnabled is true only once the adapter is fully on. In that case cars are listed if
        // permission allows; without it, the dialog is shown only when a rationale applies, and
        // the list is left as it was.
        if (bluetoothAdapter.isEnabled()) {
            carListContainer.setVisibility(View.VISIBLE);
            bluetoothStatusText.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !PermissionUtils.checkSelfPermission(getActivity(), Manifest.permission.BLUETOOTH_CONNECT)) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.BLUETOOTH_CONNECT)) {
                    showBluetoothPermissionDialog();
                }
            } else {
                refreshCarList();
            }
        } else {
            // While turning on, the status text shows a loading icon in place of the list; off and
            // turning off hide both.
            if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_TURNING_ON) {
                carListContainer.setVisibility(View.GONE);
                bluetoothStatusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_ico_loading, 0, 0, 0);
                bluetoothStatusText.setVisibility(View.VISIBLE);
            } else {
                carListContainer.setVisibility(View.GONE);
                bluetoothStatusText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The card is shown only while battery optimizations apply to the app. The else branch still
     * sets texts, even though the card is hidden then.
     */
    public final void updateBatteryOptimizationState() {
        BatteryOptimizationHelper batteryOptimizationHelper = new BatteryOptimizationHelper();
        batteryCard.setVisibility(batteryOptimizationHelper.areBatteryOptimizationsActive(getActivity())?
                View.VISIBLE : View.GONE);
        if (batteryOptimizationHelper.areBatteryOptimizationsActive(getActivity())) {
            batteryButton.setText(R.string.settings_pppettings_allow_background);
            batteryStatus.setText(R.string.settings_enabled);
        } else {
            batteryButton.setText(R.string.profile_menu_settings);
            batteryStatus.setText(R.string.settings_disabled);
        }
    }

    /**
     * Two independent checks, the permission and the GPS provider; each card is visible only while
     * its item is off.
     */
    public final void updateLocationState() {
        // Check if the permission is granted
        if (PermissionUtils.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            locationPermissionStatus.setText(R.string.settings_location_permission_enabled);
            locationPermissionCard.setVisibility(View.GONE);
        } else {
            locationPermissionStatus.setText(R.string.settings_location_permission_disabled);
            locationPermissionCard.setVisibility(View.VISIBLE);
        }

        LocationManager manager = (LocationManager) getContext().getSystemService( Context.LOCATION_SERVICE );
        // Only the GPS provider is checked, so network location alone still leaves the card
        // visible.
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER))
        {
            gpsStatus.setText(R.string.settings_gps_enabled);
            gpsCard.setVisibility(View.GONE);
        } else {
            gpsStatus.setText(R.string.settings_gps_disabled);
            gpsCard.setVisibility(View.VISIBLE);
        }
    }

    public final void updateNotificationState() {
        // Below API 24 the card is hidden and the method returns before touching the status text.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            notificationCard.setVisibility(View.GONE);
            return;
        }
        notificationButton.setText(R.string.ui_ok);
        // Check whether notifications are enabled
        NotificationManagerCompat notificationsManager = NotificationManagerCompat.from(getContext());
        // The card is visible only while notifications are disabled for the app.
        notificationCard.setVisibility(notificationsManager.areNotificationsEnabled()?
                View.GONE : View.VISIBLE);
        if (notificationsManager.areNotificationsEnabled()) {
            notificationStatus.setText(R.string.settings_enabled);
        } else {
            notificationStatus.setText(R.string.settings_disabled);
        }
    }



}
