/*
 * Lets the user choose how a parking session is limited before it starts: no limit, or a limit by
 * duration, end hour or cost picked on a horizontal picker. The zone comes from the params or is
 * fetched through GallevexServices.getZoneDetails. refreshPicker expands its rates into cumulative
 * PickerItems that feed both the picker and three quick-pick rows. limitType picks the formatter
 * used by the picker, the rows and the parking type sent on confirm, while hasLimits switches
 * between the two layouts. Confirm either starts parking through the activity or first shows the
 * permissions fragment. hasLimits, limitType and the picker position survive recreation through
 * the saved-state bundle.
 */
package com.gallevex.fragments.startparking;

import app.session.GallevexData;
import app.session.ParkingActions;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.gallevex.fragments.ParkingStatus;
import com.gallevex.model.user.CarStatus;
import com.gallevex.utils.ParkingType;
import com.gallevex.view.HorizontalNumberPicker;
import com.belnenor.pangousa.R;
import com.belnenor.pangousa.model.GallevexServiceError;
import com.belnenor.pangousa.model.Rate;
import com.belnenor.pangousa.model.Zone;
import com.belnenor.pangousa.model.interfaces.Parseable;
import com.belnenor.pangousa.ui.buttons.CircleButton;
import com.belnenor.pangousa.utils.GallevexServices;

import app.account.ParkingMapFragment;
import app.dialogs.AnyParkPlusDialog;
import app.ui.Logger;
import app.ui.MessageDialogs;
import app.ui.fragments.BaseFragment;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class StartParkingSetTimeCountingMethodFragment extends BaseFragment<StartParkingParams, ParkingStatus> {

    /**
     * Fixed to the pl-PL locale, so price labels use that currency format whatever the device
     * locale is.
     */
    public static final NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(new Locale("pl", "PL"));
    /**
     * True shows the with-limit layout and makes confirm send the picked duration; restored in
     * onCreate before the views are bound.
     */
    public boolean hasLimits;
    /**
     * Set once the permissions fragment has been shown; after that, confirm starts parking even if
     * areParkingPermissionsValid still returns false.
     */
    public boolean permissionPending;
    /**
     * Null until setupViews calls setLimitType; LimitOptionRow.refresh reads this field, so it
     * must be set before any row refresh.
     */
    public LimitType limitType;
    /**
     * Taken from the params in onActivityCreated or from the GET_ZONE_DETAILS response;
     * refreshPicker reads its rates and convenience fee.
     */
    public Zone zone;

    public FragmentViews views;

    /**
     * Shared by the zone-details request and startParkingWithMessage, so both results arrive here
     * and are told apart by serviceType.
     */
    public final GallevexServices.ParsedServiceListener serviceListener = new GallevexServices.ParsedServiceListener() {

        @Override
        public void onServiceSuccess(GallevexServices.Services serviceType, List<? extends Parseable> baseInfos) {
            // Results can arrive after the fragment has lost its context; in that case they are
            // dropped without touching views.
            if (! hasValidContext())
                return;

            // Runs before the null check, so the loading state clears even when the response
            // carries no list.
            setLoading(false);

            if (baseInfos == null)
                return;

            switch (serviceType) {
                case PUT_START_PARKING_SPACE:
                    // Unchecked cast: a start-parking response is taken to hold car statuses,
                    // after which navigation goes back to the parking map.
                    List<CarStatus> carStatusList = (List<CarStatus>) baseInfos;
                    new ParkingStatus().setCarsStatus(carStatusList);
                    getFragmentChanger().popFragmentTo(ParkingMapFragment.class);

                    break;
                case GET_ZONE_DETAILS:
                    // Only the first parsed element is used as the zone; the picker is then
                    // rebuilt from it.
                    zone = (Zone) baseInfos.get(0);
                    refreshPicker();

                    break;
            }
        }

        @Override
        public void onServiceError(GallevexServices.Services serviceType, GallevexServiceError gallevexServiceError) {
            if (! hasValidContext())
                return;

            MessageDialogs.showErrorDialog(gallevexServiceError.getErrorMessage(), getContext());
        }
    };
    /**
     * Lets a quick-pick row move the picker to that row's item.
     */
    public PickerItemClickListener pickerListener = new PickerItemClickListener() {
        @Override
        public void onClick(PickerItem item) {
            views.picker.smoothScrollTo(item);
        }
    };

    /**
     * Minutes below one day become h:mm with only the minutes zero-padded (65 gives "1:05"). A day
     * or more becomes whole days rounded down (1500 minutes is 25 hours, giving "1d").
     */
    public static String formatMinutes(int minutes) {
        int hours = minutes / 60;
        minutes = minutes % 60;

        if (hours < 24)
            return hours + ":" + (minutes < 10 ? "0" + minutes : minutes);
        else
            return (hours / 24) + "d";
    }

    public static String formatPrice(double cost) {
        return currencyFormat.format(cost);
    }

    private ParkingActions resolveActivity() {
        return getMainActivity();
    }

    /**
     * Set limit type. If the new type is the current limit type, operation will be ignored.
     */
    public void setLimitType(LimitType newType) {
        // On the first call limitType is null, so the type is always applied; a repeated choice of
        // the same type does nothing.
        if (limitType == null || limitType != newType) {
            limitType = newType;
            applyLimitType(limitType);
        }
    }

    /**
     * Clears all three selections before selecting one. The rows refresh from the limitType field,
     * not from the argument, so setLimitType assigns the field first.
     */
    public final void applyLimitType(LimitType newLimitType) {
        views.timeButton.setSelected(false);
        views.hourButton.setSelected(false);
        views.costButton.setSelected(false);

        switch (newLimitType) {
            case TIME:
                views.timeButton.setSelected(true);
                views.picker.setFormatter(timeFormatter);
                views.limitTitle.setText(R.string.selectTimeCountingMethod_optimalCost);
                break;
            case HOUR:
                views.hourButton.setSelected(true);
                views.picker.setFormatter(hourFormatter);
                views.limitTitle.setText(R.string.selectTimeCountingMethod_optimalEndHour);
                break;
            case COST:
                views.costButton.setSelected(true);
                views.picker.setFormatter(costFormatter);
                views.limitTitle.setText(R.string.selectTimeCountingMethod_optimalTime);
                break;

            default:
                // A null argument fails at the switch with a NullPointerException before reaching
                // this branch.
                throw new IllegalStateException("Unexpected value: " + newLimitType);
        }

        for (LimitOptionRow row : views.rows) {
            row.refresh();
        }
    }

    /**
     * The active option is disabled, so it can't be clicked again, and gets the fill colour; the
     * other is re-enabled with no background. Only the matching layout stays visible.
     */
    private void updateButtons() {
        if (hasLimits) {
            views.withLimitButton.setEnabled(false);
            views.withLimitButton.setBackgroundColor(0xffffaa00);
            views.withLimitLabel.setTextColor(0xffffffff);

            views.noLimitButton.setEnabled(true);
            views.noLimitButton.setBackground(null);
            views.noLimitLabel.setTextColor(0xff111c64);

            views.withLimitsLayout.setVisibility(View.VISIBLE);
            views.noLimitLayout.setVisibility(View.GONE);
        } else {
            views.withLimitButton.setEnabled(true);
            views.withLimitButton.setBackground(null);
            views.withLimitLabel.setTextColor(0xff111c64);

            views.noLimitButton.setEnabled(false);
            views.noLimitButton.setBackgroundColor(0xffffaa00);
            views.noLimitLabel.setTextColor(0xffffffff);

            views.withLimitsLayout.setVisibility(View.GONE);
            views.noLimitLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Bind type buttons and apply the current limit selection
     */
    public final void bindTypeButtons() {
        // Clicks only flip hasLimits and re-render; no request is made.
        views.noLimitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.warn("ui_fragment", "StartParkingSetTimeCountingMethodFragment.typeNoLimit.onClick()");

                hasLimits = false;
                updateButtons();
            }
        });

        views.withLimitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.warn("ui_fragment", "StartParkingSetTimeCountingMethodFragment.typeWithLimit.onClick()");

                hasLimits = true;
                updateButtons();
            }
        });
        // Initial render uses hasLimits, which onCreate may already have restored from saved
        // state.
        updateButtons();
    }

    /**
     * Each selection, whether scrolled or set, updates the three option subtitles.
     */
    public final void bindPicker() {
        views.picker.setOnItemSelectedListener(new HorizontalNumberPicker.OnItemSelectedListener<PickerItem>() {
            @Override
            public void onItemSelected(int i, PickerItem pickerItem, boolean fromSetValue) {
                updateSubtitles(pickerItem);
            }
        });
    }

    /**
     * Shows the same item in all three forms, e.g. "1:30", the end time and the price, so each
     * option previews the current pick. The end time is computed from the clock at the moment of
     * selection.
     */
    public final void updateSubtitles(PickerItem pickerItem) {
        views.timeButton.setSubtitle(timeFormatter.toString(pickerItem));
        views.hourButton.setSubtitle(hourFormatter.toString(pickerItem));
        views.costButton.setSubtitle(costFormatter.toString(pickerItem));
    }

    /**
     * Rates are walked in order, and each continues the minutes and cost of the last item added so
     * far, so items are cumulative.
     */
    public final void refreshPicker() {
        List<PickerItem> items = new ArrayList<>();
        // Start parking time is in seconds; converted to milliseconds for hourFormatter.
        long startTime = zone.getStartParkingTime() * 1000L;
        if (! zone.rates.isEmpty()) {
            for (int i = 0; i < zone.rates.size(); i++) {
                Rate rate = zone.rates.get(i);

                int minuteVal = items.isEmpty() ? 0 : items.get(items.size() - 1).minutes;
                double cost = items.isEmpty() ? 0 : items.get(items.size() - 1).price;

                // Integer division, so a charge_unit under 60 gives zero steps; the stepMinutes >
                // 0 guard then skips that rate instead of looping forever.
                int stepMinutes = rate.charge_unit / 60;
                // Example from an empty list: duration 60, charge_unit 900, price_per_unit 1.00
                // and parkingLimitMin 30 give steps at 15/1.00 (skipped, under 30), 30/2.00,
                // 45/3.00 and 60/4.00.
                int limit = minuteVal + rate.parkingLimitMin;
                // Runs about duration / stepMinutes times, rounded up; each pass adds one charge
                // unit of time and price.
                for (int minutes = rate.duration; minutes > 0 && stepMinutes > 0; minutes -= stepMinutes) {
                    cost += rate.price_per_unit;
                    minuteVal += stepMinutes;

                    if (minuteVal >= limit)
                        items.add(new PickerItem(minuteVal, cost, formatMinutes(minuteVal), formatPrice(cost), startTime));
                }
            }

            views.picker.setItems(items);
            updateSubtitles(views.picker.getSelectedValue());

            // Thins the items to those at least 30 minutes past the last kept one, starting from
            // zero. Items at 15, 30, 45, 60 and 90 keep 30, 60 and 90.
            List<PickerItem> allowedValues = new ArrayList<>();
            int lastValue = 0;
            for (PickerItem item : items) {
                int diff = item.minutes - lastValue;
                if (diff >= 30) {
                    allowedValues.add(item);
                    lastValue = item.minutes;
                }
            }

            // The rows only change when at least three items survive the thinning.
            setRowItems(allowedValues);
        }

        // Show parking fee information
        if (zone.convenience_fee > 0) {
            views.feeContainer.setVisibility(View.VISIBLE);

            StyleSpan boldStyleSpan = new StyleSpan(Typeface.BOLD);
            // The {fee} placeholder gets the user's currency-formatted convenience fee, not
            // currencyFormat.
            String withFormat = getString(R.string.startParking_gallevexPlusMessage)
                    .replace("{fee}",
                            GallevexData.getGallevexUser().getFormattedValueWithCurrencySymbol(zone.convenience_fee)
                    );

            final String boldSt = "{bold}";
            final String boldEn = "{/bold}";

            // firstIndex is taken before the start tag is removed. secondIndex is taken after that
            // removal, so both indices fit the final string, provided each tag appears once with
            // the start tag first. Example: "a {bold}b{/bold}" gives 2 and 3, producing "a b" with
            // "b" in bold.
            final int firstIndex = withFormat.indexOf(boldSt);
            withFormat = withFormat.replace(boldSt, "");
            final int secondIndex = withFormat.indexOf(boldEn);
            withFormat = withFormat.replace(boldEn, "");
            views.feeText.setText(withFormat);

            Spannable sb = new SpannableString(withFormat);
            sb.setSpan(boldStyleSpan, firstIndex, secondIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            views.feeText.setText(sb);

            views.feeInfoIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The info icon opens the convenience-fee dialog under the tag "pgo_d_o".
                    new AnyParkPlusDialog().show(getParentFragmentManager(), "pgo_d_o");
                }
            });
        } else {
            views.feeContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Bind menu buttons and positive button
     */
    public final void setupViews(Bundle savedInstanceState) {
        // Type buttons and the picker listener are bound before setLimitType runs below, so the
        // first selection is shown with listeners in place.
        bindTypeButtons();
        bindPicker();

        views.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.warn("ui_fragment", "StartParkingSetTimeCountingMethodFragment.confirmParking.onClick()");

                StartParkingParams params = getParams();
                // No limit maps to START_STOP, TIME to SELECT_TIME and COST to SELECT_AMOUNT; HOUR
                // with limits leaves UNSET.
                ParkingType parkingType = ParkingType.UNSET;

                if (hasLimits) {

                    if (limitType == LimitType.TIME) {
                        parkingType = ParkingType.SELECT_TIME;
                    } else if (limitType == LimitType.COST) {
                        parkingType = ParkingType.SELECT_AMOUNT;
                    }
                } else {
                    parkingType = ParkingType.START_STOP;
                }

                // Duration is always the picked item's minutes, whatever the limit type, and 0
                // without limits.
                int duration = 0;
                if (hasLimits) {
                    duration = views.picker.getSelectedValue().minutes;
                }

                if (CheckPermissionsBeforeParkingFragment.areParkingPermissionsValid(getActivity()) ||
                        permissionPending) {
                    resolveActivity().startParkingWithMessage(params.getVehicle(), params.getCityId(), params.getCityName(), params.getZoneId(), params.getZoneName(), duration, parkingType, serviceListener);
                } else {
                    // Set before navigating, so a later confirm on this fragment goes straight to
                    // starting parking.
                    permissionPending = true;

                    Fragment fragment = new CheckPermissionsBeforeParkingFragment();

                    Bundle bundle = new Bundle(2);
                    // The permissions fragment gets a copy of the params with the chosen parking
                    // type, plus the duration under its own key.
                    StartParkingParams destinationParams = new StartParkingParams(params);
                    destinationParams.setParkingType(parkingType);
                    bundle.putSerializable("ARG_FRAGMENT_PARAMS", destinationParams);
                    bundle.putInt("EXTRA_SelectedPickerTimeValue", duration);
                    fragment.setArguments(bundle);
                    getFragmentChanger().showFragment(fragment, false);
                }
            }
        });

        // One listener serves all three options and tells them apart by view id.
        views.timeButton.setButtonOnClickListener(limitButtonListener);
        views.hourButton.setButtonOnClickListener(limitButtonListener);
        views.costButton.setButtonOnClickListener(limitButtonListener);

        views.timeButton.setTitle(R.string.selectTimeCountingMethod_toPay);
        views.hourButton.setTitle(R.string.selectTimeCountingMethod_to);
        views.costButton.setTitle(R.string.selectTimeCountingMethod_pay);

        // A fresh screen defaults to TIME; a recreated one restores the saved type.
        if (savedInstanceState == null) {
            setLimitType(LimitType.TIME);
        } else {
            setLimitType((LimitType) savedInstanceState.getSerializable("EXTRA_SelectedLimit"));
        }
    }

    /**
     * Fills the three rows from the first three items; with fewer items the rows keep whatever
     * they showed before.
     */
    public final void setRowItems(List<PickerItem> items) {
        if (items.size() >= 3) {
            // iterate rows and assign items
            for (int i = 0; i < views.rows.length; i++) {
                views.rows[i].setItem(items.get(i));
            }
        }
    }

    @Override
    public String getFragmentLogName() {
        return "StartParkingTimeFragment";
    }

    @Override
    public View getChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // views must exist before setupViews, since every binder and refreshPicker dereference it.
        View v = inflater.inflate(R.layout.fragment_start_parking_setup, container, false);
        views = new FragmentViews(v);

        setupViews(savedInstanceState);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // With a zone in the params the picker is built at once; otherwise it is built when
        // GET_ZONE_DETAILS returns.
        zone = getParams().getZone();

        if (zone != null) {
            refreshPicker();

            if (savedInstanceState != null) {
                // Restore the picker position after a short delay
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        views.picker.smoothScrollToPosition(savedInstanceState.getInt("EXTRA_Duration"));
                    }
                }, 100);
            }

        } else {
            // Fetches zone details for the vehicle's car number and the city and zone ids; the
            // result lands in serviceListener.
            GallevexServices.getZoneDetails(getParams().getVehicle().car_no, getParams().getCityId(), getParams().getZoneId(), serviceListener);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Restored here so bindTypeButtons renders the saved choice when the views are built.
            hasLimits = savedInstanceState.getBoolean("EXTRA_HasLimits");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Logs the screen view and sets the title, toolbar elevation and drawer lock each time the
        // fragment resumes.
        this.getHelper().getAnalytics().logScreenView("ParkingSessionSelectPaymentType", "StartParkingSetTimeCountingMethodFragment");
        setTitle(getString(R.string.selectTimeCountingMethod_title));
        getMainActivity().removeToolbarElevation();
        getMainActivity().setDrawerLock(true);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean("EXTRA_HasLimits", hasLimits);
        outState.putSerializable("EXTRA_SelectedLimit", limitType);
        // Saves the picker position index, not minutes; onActivityCreated scrolls back to it.
        outState.putInt("EXTRA_Duration", views.picker.getSelectedPosition());
    }

    public enum LimitType {
        TIME,
        HOUR,
        COST;

        /**
         * Returns a new array in declaration order on each call.
         */
        public static LimitType[] allTypes() {
            return new LimitType[] {TIME, HOUR, COST};
        }
    }

    /**
     * End time is the later of now and the zone's start time, plus the item's minutes. For
     * example, a start already past and 90 minutes at 10:00 gives 11:30 in the device's short time
     * format.
     */
    public static final HorizontalNumberPicker.ValueFormatter<PickerItem> hourFormatter = new HorizontalNumberPicker.ValueFormatter<PickerItem>() {

        public DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);

        @Override
        public String toString(PickerItem pickerItem) {
            final long currentTime = System.currentTimeMillis();
            long startTime = pickerItem.startMillis > currentTime ? pickerItem.startMillis : currentTime;
            long endTime = startTime + pickerItem.minutes * 60000L;
            return timeFormat.format(new Date(endTime));
        }
    };

    /**
     * Both formatters return labels fixed when the item was built, so they don't change with the
     * clock.
     */
    public static final HorizontalNumberPicker.ValueFormatter<PickerItem> costFormatter = new HorizontalNumberPicker.ValueFormatter<PickerItem>() {
        @Override
        public String toString(PickerItem pickerItem) {
            return pickerItem.priceString;
        }
    };

    public static final HorizontalNumberPicker.ValueFormatter<PickerItem> timeFormatter = new HorizontalNumberPicker.ValueFormatter<PickerItem>() {
        @Override
        public String toString(PickerItem pickerItem) {
            return pickerItem.timeString;
        }
    };

    /**
     * Views with other ids are ignored.
     */
    public View.OnClickListener limitButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.selectTimeCountingMethod_optionTime:
                    setLimitType(LimitType.TIME);
                    break;
                case R.id.selectTimeCountingMethod_optionHour:
                    setLimitType(LimitType.HOUR);
                    break;
                case R.id.selectTimeCountingMethod_optionCost:
                    setLimitType(LimitType.COST);
                    break;
            }
        }
    };

    public interface PickerItemClickListener {
        void onClick(PickerItem item);
    }

    /**
     * Derives city and zone from the vehicle's current location, so vehicle and its location must
     * be non-null; the parking type is always UNSET.
     */
    public static class ExtendParams implements ParkingParams {

        public CarStatus vehicle;

        @Override
        public CarStatus getVehicle() {
            return vehicle;
        }

        @Override
        public int getCityId() {
            return vehicle.location.cityId;
        }

        @Override
        public String getCityName() {
            return vehicle.location.cityName;
        }

        @Override
        public int getZoneId() {
            return vehicle.location.zoneId;
        }

        @Override
        public String getZoneName() {
            return vehicle.location.zoneName;
        }

        @Override
        public ParkingType getParkingType() {
            return ParkingType.UNSET;
        }
    }

    /**
     * Holds cumulative minutes and price up to this step, their precomputed labels and the zone
     * start in milliseconds used by hourFormatter.
     */
    public static class PickerItem implements Serializable {

        public int minutes;
        public double price;
        public String timeString;
        public String priceString;
        public long startMillis;

        public PickerItem(int minutes, double price, String timeString, String priceString, long startMillis) {
            this.minutes = minutes;
            this.price = price;
            this.timeString = timeString;
            this.priceString = priceString;
            this.startMillis = startMillis;
        }

        @Override
        public String toString() {
            return "PickerItem{" +
                    "timeString='" + timeString + '\'' +
                    ", priceString='" + priceString + '\'' +
                    '}';
        }
    }

    /**
     * Inner class so refresh can read the fragment's limitType. A click forwards the current item,
     * which is null until setItem runs.
     */
    public class LimitOptionRow {

        public View rowView;
        public TextView rowLabel;
        public PickerItem item;

        public LimitOptionRow(View rowView, TextView rowLabel, final PickerItemClickListener listener) {
            this.rowView = rowView;
            this.rowLabel = rowLabel;

            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(item);
                }
            });
        }

        public void setItem(PickerItem item) {
            this.item = item;
            refresh();
        }

        /**
         * Does nothing until an item is set; with an item, limitType must already be non-null.
         */
        public void refresh() {
            if (item != null) {
                switch (limitType) {
                    case TIME:
                        this.rowLabel.setText(timeFormatter.toString(item));
                        break;
                    case HOUR:
                        this.rowLabel.setText(hourFormatter.toString(item));
                        break;
                    case COST:
                        this.rowLabel.setText(costFormatter.toString(item));
                        break;

                    default:
                        throw new IllegalStateException("Unexpected value: " + limitType);
                }
            }
        }
    }

    /**
     * Looks up every view once per inflated layout. The three rows match the three items
     * setRowItems assigns.
     */
    public class FragmentViews {

        public final LinearLayout noLimitLayout;
        public final HorizontalNumberPicker<PickerItem> picker;
        public final TextView limitTitle;
        public final MaterialButton confirmButton;
        public final LinearLayout noLimitButton, withLimitButton;
        public final TextView noLimitLabel, withLimitLabel;

        public final ImageView feeInfoIcon;
        public final LinearLayout feeContainer;

        public final LinearLayout withLimitsLayout;
        public final TextView feeText;

        public final CircleButton timeButton, hourButton, costButton;
        public final LimitOptionRow rows[];

        public FragmentViews(View v) {

            noLimitLayout = v.findViewById(R.id.selectTimeCountingMethod_noLimitsLayout);
            picker = v.findViewById(R.id.selectTimeCountingMethod_picker);
            limitTitle = v.findViewById(R.id.selectTimeCountingMethod_optimalTitle);
            confirmButton = v.findViewById(R.id.selectTimeCountingMethod_confirmButton);

            noLimitButton = v.findViewById(R.id.selectTimeCountingMethod_noLimits);
            noLimitLabel = v.findViewById(R.id.selectTimeCountingMethod_noLimitsLabel);
            withLimitButton = v.findViewById(R.id.selectTimeCountingMethod_withLimit);
            withLimitLabel = v.findViewById(R.id.selectTimeCountingMethod_withLimitLabel);

            withLimitsLayout = v.findViewById(R.id.selectTimeCountingMethod_withLimitsLayout);
            feeText = v.findViewById(R.id.selectTimeCountingMethod_noLimitsMessage);

            feeInfoIcon = v.findViewById(R.id.fragment_start_parking_fee_info);
            feeContainer = v.findViewById(R.id.fragment_start_parking_fee_container);

            timeButton = v.findViewById(R.id.selectTimeCountingMethod_optionTime);
            hourButton = v.findViewById(R.id.selectTimeCountingMethod_optionHour);
            costButton = v.findViewById(R.id.selectTimeCountingMethod_optionCost);

            // Rows get pickerListener, already initialised because FragmentViews is only built in
            // getChildView.
            rows = new LimitOptionRow[]{
                    new LimitOptionRow(
                            v.findViewById(R.id.selectTimeCountingMethod_row1),
                            v.findViewById(R.id.selectTimeCountingMethod_row1Title),
                            pickerListener
                    ),
                    new LimitOptionRow(
                            v.findViewById(R.id.selectTimeCountingMethod_row2),
                            v.findViewById(R.id.selectTimeCountingMethod_row2Title),
                            pickerListener
                    ),
                    new LimitOptionRow(
                            v.findViewById(R.id.selectTimeCountingMethod_row3),
                            v.findViewById(R.id.selectTimeCountingMethod_row3Title),
                            pickerListener
                    )
            };
        }
    }

}
