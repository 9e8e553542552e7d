/*
 * Bottom sheet that lets the user pick a new parking time for an existing car status and submits
 * it as a select-time parking request. show passes the CarStatus through the fragment arguments,
 * onCreate reads it back, and onViewCreated hides both pickers behind progress bars and requests
 * the zone details after a short delay. When the zone arrives, populateTimePicker turns its rates
 * into a cumulative list of time and price steps. Two pickers share that list and are kept in
 * step, one showing durations and one showing prices. Confirm sends the minutes selected in the
 * duration picker; success closes the sheet, and an error closes it and shows the message.
 */
package com.gallevex.fragments.startparking;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.button.MaterialButton;
import com.gallevex.model.user.CarStatus;
import com.gallevex.utils.ParkingType;
import com.gallevex.view.HorizontalNumberPicker;
import com.belnenor.pangousa.model.GallevexServiceError;
import com.belnenor.pangousa.model.Rate;
import com.belnenor.pangousa.model.Zone;
import com.belnenor.pangousa.model.interfaces.Parseable;
import com.belnenor.pangousa.utils.GallevexServices;

import app.dialogs.BaseBottomSheetFragment;
import app.session.ParkingActions;
import app.ui.MessageDialogs;

import java.util.ArrayList;
import java.util.List;

public class ExtendParkingDialogFragment extends BaseBottomSheetFragment
{
    // Views.
    public ExtendParkingViews views;

    // Data.
    public Zone zone;
    /**
     * Read from the arguments in onCreate and used by every later step, including the zone request
     * and the confirm button.
     */
    public CarStatus carStatus;

    /**
     * Handles both the zone details request from onViewCreated and the parking request from the
     * confirm button.
     */
    public final GallevexServices.ParsedServiceListener serviceListener = new GallevexServices.ParsedServiceListener() {
        @Override
        public void onServiceError(GallevexServices.Services service, GallevexServiceError error)
        {
            // The sheet is dismissed before the context check, so it closes on error even when no
            // error dialog can be shown.
            dismissDialog();
            if (hasValidContext()) {
                MessageDialogs.showErrorDialog(error.getErrorMessage(), getActivity());
            }
        }

        @Override
        public void onServiceSuccess(GallevexServices.Services service, List<? extends Parseable> response)
        {
            if (!hasValidContext() || response == null) {
                return;
            }
            switch (service) {
                case PUT_START_PARKING_SPACE:
                    dismissDialog();
                    break;

                case GET_ZONE_DETAILS:
                    // The first element of the reply is taken as the zone; pickers and confirm are
                    // revealed before the items are filled in.
                    zone = (Zone) response.get(0);

                    views.secondaryPicker.setVisibility(View.VISIBLE);
                    views.primaryPicker.setVisibility(View.VISIBLE);
                    views.primaryProgress.setVisibility(View.GONE);
                    views.secondaryProgress.setVisibility(View.GONE);
                    views.confirmButton.setEnabled(true);

                    populateTimePicker();
                    break;
            }
        }
    };


    //<editor-fold desc="Public Utils">

    public static void show(FragmentManager fm, CarStatus carStatus)
    {
        ExtendParkingDialogFragment extendParkingDialogFragment;
        Bundle bundle;

        extendParkingDialogFragment = new ExtendParkingDialogFragment();
        bundle = new Bundle();
        bundle.putSerializable("CarStatus", carStatus);
        extendParkingDialogFragment.setArguments(bundle);
        extendParkingDialogFragment.show(fm, "ExtendParkingDialogFragment");
    }
    //</editor-fold>

    //<editor-fold desc="Logic">
    private void populateTimePicker()
    {
        List<StartParkingSetTimeCountingMethodFragment.PickerItem> itemList;
        long startTime;

        itemList = new ArrayList<>();
        // Multiplied by 1000L so the arithmetic is done in long; every item gets this same start
        // time.
        startTime = zone.getStartParkingTime() * 1000L;

        // Rates are processed in list order, and each one continues from the minutes and price of
        // the last item added, so the list is cumulative across rates.
        if (!zone.rates.isEmpty())
        {
            for (int i = 0; i < zone.rates.size(); ++i)
            {
                Rate rate;
                int totalParkingTime;
                int rateCount;
                double totalPrice;
                int rateTimeDuration;

                rate = zone.rates.get(i);

                if (itemList.isEmpty()) {
                    totalParkingTime = 0;
                } else {
                    totalParkingTime = itemList.get(itemList.size() - 1).minutes;
                }

                if (itemList.isEmpty()) {
                    totalPrice = 0;
                } else {
                    totalPrice = itemList.get(itemList.size() - 1).price;
                }


                // Integer division: a charge_unit below 60 gives 0, the loop below is skipped, and
                // that rate adds no items.
                rateCount = rate.charge_unit / 60;
                // Items are emitted only once the running time has advanced parkingLimitMin
                // minutes past where this rate began.
                rateTimeDuration = totalParkingTime + rate.parkingLimitMin;
                int remainingTimeDuration = rate.duration;

                // Each step adds one price_per_unit and rateCount minutes. Example from an empty
                // list: charge_unit 900, duration 60, parkingLimitMin 30 and price_per_unit 2.0
                // give rateCount 15. The steps are 15/2.0 (below 30, skipped), 30/4.0, 45/6.0 and
                // 60/8.0, so three items are added.
                while (remainingTimeDuration > 0 && rateCount > 0) {
                    totalPrice += rate.price_per_unit;
                    totalParkingTime += rateCount;
                    remainingTimeDuration -= rateCount;

                    if (totalParkingTime >= rateTimeDuration) {
                        itemList.add(new StartParkingSetTimeCountingMethodFragment.PickerItem(
                                totalParkingTime,
                                totalPrice,
                                StartParkingSetTimeCountingMethodFragment.formatMinutes(totalParkingTime),
                                StartParkingSetTimeCountingMethodFragment.formatPrice(totalPrice),
                                startTime
                        ));
                    }
                }
            }

            // Both pickers get the same list, so a position in one maps to the same item in the
            // other.
            views.primaryPicker.setItems(itemList);
            views.secondaryPicker.setItems(itemList);
        }
        else
            {
            // With no rates there is nothing to choose, so the pickers are hidden, the title text
            // is shown and confirm stays disabled.
            views.container.setVisibility(View.GONE);
            views.titleText.setVisibility(View.VISIBLE);
            views.confirmButton.setEnabled(false);
        }
    }
    //</editor-fold>

    //<editor-fold desc="Tools">
    private ParkingActions mainActivityHost() {
        return getMainActivity();
    }
    public final void dismissDialog()
    {
        // Any exception from dismiss is printed and swallowed, so a service callback that arrives
        // when the sheet cannot be dismissed does not crash.
        try {
            dismiss();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    //</editor-fold>

//<editor-fold desc="Lifecycle">

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects arguments holding a CarStatus, as show sets them; creating the fragment without
        // arguments throws here.
        carStatus = (CarStatus) getArguments().getSerializable("CarStatus");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View dialogView;

        dialogView = inflater.inflate(R.layout.item_dialog_extend_parking, container, false);
        views = new ExtendParkingViews(dialogView);

        bindPickerListeners();

        // Pretime parking types get the start label; all others get the extend label.
        views.confirmButton.setText(getString(Zone.isPretime(carStatus.parkingType) ? R.string.startParkingButton : R.string.extendParking));
        views.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                int time;

                // Minutes come from the duration picker; the price picker only follows it.
                time = views.secondaryPicker.getSelectedValue().minutes;

                // The request always uses ParkingType.SELECT_TIME and the location stored in the
                // car status.
                mainActivityHost().startParkingWithMessage(carStatus,
                        carStatus.location.cityId,
                        carStatus.location.cityName,
                        carStatus.location.zoneId,
                        carStatus.location.zoneName,
                        time,
                        ParkingType.SELECT_TIME,
                        serviceListener);
            }
        });

        views.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return dialogView;
    }

    @Override
    public void onResume() {
        super.onResume();
        getHelper().getAnalytics().logScreenView("ExtendParkingPopup", "ExtendParkingDialogFragment");
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Pickers stay hidden and confirm stays disabled until GET_ZONE_DETAILS succeeds in
        // serviceListener.
        views.secondaryPicker.setVisibility(View.GONE);
        views.primaryPicker.setVisibility(View.GONE);
        views.primaryProgress.setVisibility(View.VISIBLE);
        views.secondaryProgress.setVisibility(View.VISIBLE);
        views.titleText.setVisibility(View.GONE);
        views.confirmButton.setEnabled(false);

        // Request the zone details after a short delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Uses the car number and the city and zone from the car status; the no-argument
                // Handler posts to the looper of the thread running onViewCreated.
                GallevexServices.getZoneDetails(carStatus.car_no, carStatus.location.cityId, carStatus.location.zoneId, serviceListener);
            }
        }, 250);
    }
    //</editor-fold>

public final void bindPickerListeners()
{
    // Selecting in the duration picker scrolls the price picker to the same index, and the
    // listener below does the reverse, so both show the same item.
    views.secondaryPicker.setOnItemSelectedListener(new HorizontalNumberPicker.OnItemSelectedListener<StartParkingSetTimeCountingMethodFragment.PickerItem>() {
        @Override
        public void onItemSelected(int index, StartParkingSetTimeCountingMethodFragment.PickerItem item, boolean fromUser) {
            views.primaryPicker.smoothScrollToPosition(index);
        }
    });
    // The secondary picker displays the duration of each item, the primary picker its price.
    views.secondaryPicker.setFormatter(new HorizontalNumberPicker.ValueFormatter<StartParkingSetTimeCountingMethodFragment.PickerItem>() {
        @Override
        public String toString(StartParkingSetTimeCountingMethodFragment.PickerItem item) {
            return item.timeString;
        }
    });

    views.primaryPicker.setOnItemSelectedListener(new HorizontalNumberPicker.OnItemSelectedListener<StartParkingSetTimeCountingMethodFragment.PickerItem>() {
        @Override
        public void onItemSelected(int index, StartParkingSetTimeCountingMethodFragment.PickerItem item, boolean fromUser) {
            views.secondaryPicker.smoothScrollToPosition(index);
        }
    });
    views.primaryPicker.setFormatter(new HorizontalNumberPicker.ValueFormatter<StartParkingSetTimeCountingMethodFragment.PickerItem>() {
        @Override
        public String toString(StartParkingSetTimeCountingMethodFragment.PickerItem item) {
            return item.priceString;
        }
    });
}

    /**
     * Looks up all dialog views once so the listeners and callbacks can reach them without
     * repeated findViewById calls.
     */
    public class ExtendParkingViews
    {
        public final ViewGroup container;
        public final HorizontalNumberPicker<StartParkingSetTimeCountingMethodFragment.PickerItem> primaryPicker;
        public final HorizontalNumberPicker<StartParkingSetTimeCountingMethodFragment.PickerItem> secondaryPicker;
        public final MaterialButton confirmButton;
        public final MaterialButton cancelButton;
        public final ProgressBar primaryProgress;
        public final ProgressBar secondaryProgress;
        public final TextView titleText;

        public ExtendParkingViews(View dialogView)
        {
            this.primaryPicker = dialogView.findViewById(R.id.primaryPicker);
            this.secondaryPicker = dialogView.findViewById(R.id.secondaryPicker);
            this.confirmButton = dialogView.findViewById(R.id.confirmButton);
            this.cancelButton = dialogView.findViewById(R.id.cancelButton);
            this.primaryProgress = dialogView.findViewById(R.id.primaryProgress);
            this.secondaryProgress = dialogView.findViewById(R.id.secondaryProgress);
            this.titleText = dialogView.findViewById(R.id.titleText);
            this.container = dialogView.findViewById(R.id.container);
        }
    }
}
