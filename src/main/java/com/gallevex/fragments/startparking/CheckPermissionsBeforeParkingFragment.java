/*
 * Gates the start of a parking session on three device settings: notifications enabled, battery
 * optimizations off, and exact alarms permitted. Each setting has a card and a button that asks
 * for the permission or opens a settings screen. Cards are shown or hidden once, when the view is
 * built, while onResume re-checks every setting and marks satisfied buttons as done after the user
 * returns. The start button reads the parking params plus an optional time argument and hands them
 * to the host activity with serviceListener. Its success callback records the returned car
 * statuses and pops back to the parking map.
 */
package com.gallevex.fragments.startparking;

import androidx.core.app.NotificationManagerCompat;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.gallevex.fragments.ParkingStatus;
import com.gallevex.utils.BatteryOptimizationHelper;
import com.belnenor.pangousa.model.GallevexServiceError;
import com.belnenor.pangousa.model.interfaces.Parseable;
import com.belnenor.pangousa.utils.GallevexServices;

import app.account.BackPressHandler;
import app.account.ParkingMapFragment;
import app.session.ParkingActions;
import app.ui.PermissionUtils;
import app.ui.fragments.BaseFragment;

import androidx.core.content.ContextCompat;

import java.util.List;

public class CheckPermissionsBeforeParkingFragment extends BaseFragment<ParkingParams, ParkingStatus> implements BackPressHandler
{
    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the fragment is created; the granted or denied result is delivered to
     * onNotificationPermissionResult.
     */
    public ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                                                                        this::onNotificationPermissionResult);


    public MaterialCardView notificationsCard;
    public MaterialCardView batteryCard;
    public MaterialCardView exactAlarmCard;
    public MaterialButton notificationsButton;
    public MaterialButton batteryButton;
    public MaterialButton exactAlarmButton;
    public MaterialButton startButton;
    public NotificationManagerCompat notificationManager;
    public BatteryOptimizationHelper batteryHelper;
    /**
     * Receives the reply to the start-parking request sent from the start button; errors are
     * received but produce no action.
     */
    public final GallevexServices.ParsedServiceListener serviceListener = new GallevexServices.ParsedServiceListener()
     {
        @Override
        public void onServiceError(GallevexServices.Services service, GallevexServiceError error) {}
        @Override
        public void onServiceSuccess(GallevexServices.Services service, List<? extends Parseable> response)
        {
            // Bail out before touching the loading state, the UI or the fragment changer when the
            // fragment has no valid context.
            if (!hasValidContext()) {
                return;
            }
            setLoading(false);
            // Loading is cleared first, so a null reply still ends the loading state but changes
            // nothing else.
            if (response == null) {
                return;
            }
            switch (service) {
                case PUT_START_PARKING_SPACE:
                {
                    // Only a start-parking reply is handled: its items are stored through
                    // ParkingStatus via a raw List cast, then the back stack is unwound to
                    // ParkingMapFragment.
                    new ParkingStatus().setCarsStatus((List) response);
                    getFragmentChanger().popFragmentTo(ParkingMapFragment.class);
                    break;
                }
            }
        }
    };

    //<editor-fold desc="Public Utils">

    public static boolean isExactAlarmAllowed(Context context) {
        // Before Android 12 (API 31) apps need no user grant for exact alarms, so the check
        // passes; from API 31 on, AlarmManager.canScheduleExactAlarms decides.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            AlarmManager alarmManager;
            alarmManager = ContextCompat.getSystemService(context, AlarmManager.class);
            if (!alarmManager.canScheduleExactAlarms()) {
                return false;
            } else {
                return true;
            }
        }
        return true;
    }

    public static boolean areParkingPermissionsValid(Context context)
    {
        BatteryOptimizationHelper batteryHelper;

        batteryHelper = new BatteryOptimizationHelper();
        // Checks run in the order notifications, battery, exact alarms and stop at the first
        // failure; true means all three are satisfied. onResume uses this to relabel the start
        // button.
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled() ||
                batteryHelper.areBatteryOptimizationsActive(context) ||
                !isExactAlarmAllowed(context))
        {
            return false;
        }
        return true;
    }

    //</editor-fold>

    //<editor-fold desc="Base Overrides">
    @Override
    public String getFragmentLogName() {
        return "CheckPermissionsBeforeStarOfParkingFragment";
    }
    @Override
    public boolean onBackPressed()
    {
        // Pops this screen and returns true so the back press counts as consumed.
        getFragmentChanger().popFragment();
        return true;
    }
//</editor-fold>

    //<editor-fold desc="Tools">
    private ParkingActions mainActivityHost() {
        return getMainActivity();
    }
    //</editor-fold>

//<editor-fold desc="Lifecycle">
@Override
public void onCreate(Bundle savedInstanceState) {
    // Both helpers are created here because getChildView reads them while building the cards,
    // which happens after onCreate.
    super.onCreate(savedInstanceState);
    notificationManager = NotificationManagerCompat.from(getContext());
    batteryHelper = new BatteryOptimizationHelper();
}

    @Override
    public View getChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view;

        view = inflater.inflate(R.layout.fragment_before_parking, container, false);

        /*
        *                 NOTIFICATIONS
         */
        notificationsCard = view.findViewById(R.id.notificationsCard);

        // Card visibility is decided only here, when the view is built; later changes show up
        // through the buttons in onResume instead.
        notificationsCard.setVisibility(notificationManager.areNotificationsEnabled() ? View.GONE : View.VISIBLE);
        notificationsButton = view.findViewById(R.id.notificationsButton);
        notificationsButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // POST_NOTIFICATIONS is a runtime permission only from API 33; on older versions
                // notifications can be turned on only in the app details settings.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
                } else {
                    PermissionUtils.showAppDetailsSettingsView(getContext());
                }
            }
        });

        /*
        *                 BATTERY OPTIMIZATIONS
         */
        batteryCard = view.findViewById(R.id.batteryCard);
        // Unlike the other two cards, this one is visible when its check returns true, because
        // active optimizations are the case the user must fix.
        batteryCard.setVisibility(batteryHelper.areBatteryOptimizationsActive(getActivity()) ? View.VISIBLE : View.GONE);
        batteryButton = view.findViewById(R.id.batteryButton);
        batteryButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                batteryHelper.requestBatteryOptimizationsOrOpenEditView(getActivity());
            }
        });

        /*
        *                 ExactAlarmAllowed
         */
        exactAlarmCard = view.findViewById(R.id.exactAlarmCard);
        exactAlarmCard.setVisibility(isExactAlarmAllowed(getActivity()) ? View.GONE : View.VISIBLE);
        exactAlarmButton = view.findViewById(R.id.exactAlarmButton);
        exactAlarmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system screen for the exact alarm permission by its action string;
                // onResume picks up the outcome when the user comes back.
                Intent exactAlarm = new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM");
                startActivity(exactAlarm);
            }
        });

        /*
        *                 Start
         */
        startButton = view.findViewById(R.id.startButton);
        // Missing permissions do not disable this button, so the user can start parking in any
        // case; only its label changes in onResume.
        startButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ParkingParams params;
                int receivedTime;

                params = CheckPermissionsBeforeParkingFragment.this.getParams();

                // Defaults to 0 when the fragment has no arguments or they lack the selected time
                // key.
                receivedTime = 0;
                if (getArguments() != null && getArguments().containsKey("EXTRA_SelectedPickerTimeValue")) {
                    receivedTime = getArguments().getInt("EXTRA_SelectedPickerTimeValue");
                }

                mainActivityHost().startParkingWithMessage(params.getVehicle(), params.getCityId(),
                        params.getCityName(),
                        params.getZoneId(),
                        params.getZoneName(),
                        receivedTime,
                        params.getParkingType(),
                        serviceListener);
            }
        });

        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        getHelper().getAnalytics().logScreenView("CheckPermissionsBeforeParking", getFragmentLogName());
        // Re-read on every resume so changes made in the settings screens opened from the buttons
        // are seen here.
        notificationManager = NotificationManagerCompat.from(getContext());

        // Satisfied settings are marked done and disabled; nothing in this method re-enables a
        // button if a setting is later turned off again.
        if (notificationManager.areNotificationsEnabled()) {
            notificationsButton.setText(R.string.done);
            notificationsButton.setEnabled(false);
        }

        if (!batteryHelper.areBatteryOptimizationsActive(getActivity())) {
            batteryButton.setText(R.string.done);
            batteryButton.setEnabled(false);
        }

        if (isExactAlarmAllowed(getActivity()))
        {
            exactAlarmButton.setText(R.string.done);
            exactAlarmButton.setEnabled(false);
        }

        // The second start label is used only when all three checks pass.
        if (areParkingPermissionsValid(getActivity()))
        {
            startButton.setText(R.string.startParkingButton2);
        }

        setTitle(getString(R.string.parking));
        getMainActivity().removeToolbarElevation();
        getMainActivity().setDrawerLock(true);
    }
    //</editor-fold>

    private void onNotificationPermissionResult(Boolean isGranted)
    {
        // On denial the app details settings are opened so the user can enable notifications there
        // by hand.
        if (isGranted) {
            notificationsButton.setText(R.string.done);
            notificationsButton.setEnabled(false);
        } else {
            PermissionUtils.showAppDetailsSettingsView(getActivity());
        }
    }
}
