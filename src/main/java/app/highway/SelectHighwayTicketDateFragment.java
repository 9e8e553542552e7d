/*
 * Lets the user choose the start date and time of a highway ticket and writes the result, as epoch
 * milliseconds, into the shared session data that the summary screen reads next. startCalendar
 * holds the chosen moment in local time, while hourOfDay and minuteOfHour keep the picked clock
 * time for presetting the time picker. Each picker writes back to the calendar and the session
 * data, then updateNextButtonState checks the moment against a window from local midnight five
 * days ago to 23:59 sixty days ahead. The date picker offers days within that same window.
 */
package app.highway;

import android.os.Bundle;
import android.text.Html;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.account.BackPressHandler;
import app.session.GallevexData;
import app.ui.MessageDialogs;
import app.ui.fragments.BaseFragment;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.CalendarConstraints.DateValidator;
import com.google.android.material.datepicker.CompositeDateValidator;
import com.google.android.material.datepicker.DateValidatorPointBackward;
import com.google.android.material.datepicker.DateValidatorPointForward;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.android.material.timepicker.TimeFormat;
import com.gallevex.utils.DateTimeFormatHelper;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class SelectHighwayTicketDateFragment extends BaseFragment implements BackPressHandler {
    private TextView startDateText;
    private TextView startTimeText;

    private TextView validityWarningText;
    private Button nextButton;

    /**
     * Clock time last chosen or derived; reapplied to startCalendar whenever a new day is picked
     * and used to preset the time picker.
     */
    private int hourOfDay, minuteOfHour;

    /**
     * Chosen start moment in the device's time zone; its millis are copied to the session data
     * after every change.
     */
    private Calendar startCalendar;

    @Override
    public View getChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_select_highway_ticket_date, container, false);
        startDateText = rootView.findViewById(R.id.start_date_tv);
        startDateText.setOnClickListener(dateClickListener);

        startTimeText = rootView.findViewById(R.id.start_time_tv);
        startTimeText.setOnClickListener(timeClickListener);

        startCalendar = Calendar.getInstance();

        // A stored start date of zero means none has been chosen yet, so a default is built from
        // now.
        if (GallevexData.getSelectHighwayData().startDate == 0) {
            // Seconds and milliseconds are cleared and five minutes added, so the default lies
            // just ahead of now: 14:37:42 becomes 14:42:00, and 23:57 rolls to 00:02 on the next
            // day.
            startCalendar.set(Calendar.SECOND, 0);
            startCalendar.set(Calendar.MILLISECOND, 0);
            startCalendar.add(Calendar.MINUTE, 5);

            hourOfDay = startCalendar.get(Calendar.HOUR_OF_DAY);
            minuteOfHour = startCalendar.get(Calendar.MINUTE);

            // Stored at once so the summary screen gets a start date even if the user changes
            // nothing.
            GallevexData.getSelectHighwayData().startDate = startCalendar.getTimeInMillis();

            showStartDate(startCalendar.getTimeInMillis());
            showStartTime(startCalendar.getTimeInMillis());
        } else {
            // Returning to the screen restores the earlier choice, including its clock time.
            startCalendar.setTimeInMillis(GallevexData.getSelectHighwayData().startDate);
            hourOfDay = startCalendar.get(Calendar.HOUR_OF_DAY);
            minuteOfHour = startCalendar.get(Calendar.MINUTE);

            showStartDate(GallevexData.getSelectHighwayData().startDate);
            showStartTime(GallevexData.getSelectHighwayData().startDate);
        }

        nextButton = rootView.findViewById(R.id.btn_confirm);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves on to the summary; the chosen date reaches it only through the session
                // data.
                getFragmentChanger().showFragment(new SelectHighwaySummaryFragment(), true);
            }
        });

        TextView validityText = rootView.findViewById(R.id.validity_info_tv);
        // The template's {0} placeholder is replaced by the ticket's validity in hours, for
        // example 24, and the result is parsed as HTML.
        validityText.setText(Html.fromHtml(getString(R.string.km_highway_validity_info_template).replace("{0}", Integer.toString(GallevexData.getSelectHighwayData().ticketValidForHours))));

        validityWarningText = rootView.findViewById(R.id.tv_warning_text);
        return rootView;
    }

    @Override
    public boolean onBackPressed() {
        getFragmentChanger().popFragment();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        getHelper().getAnalytics().logScreenView("SelectHighwayTicketDate", getFragmentLogName());

        getMainActivity().removeToolbarElevation();
        setTitle(R.string.km_highway_booking_nav_title);
    }

    @Override
    public String getFragmentLogName() {
        return "SelectHighwayTicketDateFragment";
    }

    private View.OnClickListener dateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker();
            builder.setTitleText(R.string.highway_choose_date_msg).setInputMode(MaterialDatePicker.INPUT_MODE_CALENDAR);
            CalendarConstraints.Builder calendarConstraintBuilder = new CalendarConstraints.Builder();

            // The calendar only allows days from five days ago up to sixty days ahead; both
            // validators must pass for a day to be selectable.
            DateValidator startDateValidator = DateValidatorPointForward.from(getEarliestSelectableTime().getTimeInMillis());
            DateValidator endDateValidator = DateValidatorPointBackward.before(getLatestSelectableTime().getTimeInMillis());

            DateValidator compositeDateValidator = CompositeDateValidator.allOf(new ArrayList<CalendarConstraints.DateValidator>() {{
                add(startDateValidator);
                add(endDateValidator);
            }});
            calendarConstraintBuilder.setValidator(compositeDateValidator);

            builder.setCalendarConstraints(calendarConstraintBuilder.build());
            // Opens on the currently stored start day, given as UTC midnight as the picker expects.
            Calendar storedDay = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            // clear() resets every field first, so no time of day from the current moment is left
            // in the value.
            storedDay.clear();
            storedDay.set(startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DAY_OF_MONTH));
            builder.setSelection(storedDay.getTimeInMillis());


            MaterialDatePicker<Long> materialDatePicker = builder.build();
            materialDatePicker.addOnPositiveButtonClickListener(new MaterialPickerOnPositiveButtonClickListener<Long>() {
                @Override
                public void onPositiveButtonClick(Long selection) {
                    // The picker's value is read in UTC; read in a zone west of UTC, midnight UTC
                    // would fall on the previous day.
                    Calendar selectedDay = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                    selectedDay.setTimeInMillis(selection);
                    startCalendar.set(selectedDay.get(Calendar.YEAR), selectedDay.get(Calendar.MONTH), selectedDay.get(Calendar.DAY_OF_MONTH));
                    // Keeps the clock time chosen earlier, so only the day changes.
                    startCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    startCalendar.set(Calendar.MINUTE, minuteOfHour);

                    GallevexData.getSelectHighwayData().startDate = startCalendar.getTimeInMillis();
                    startDateText.setText(DateTimeFormatHelper.getFormattedDate(startCalendar, getActivity()));

                    // A day in the past is still accepted, with a warning; whether it can be used
                    // is decided by updateNextButtonState.
                    if (startCalendar.getTimeInMillis() < System.currentTimeMillis()) {
                        MessageDialogs.showWarningDialog(getString(R.string.km_selected_time_had_passed), getActivity());
                    }

                    updateNextButtonState();
                }
            });

            materialDatePicker.show(getParentFragmentManager(), "pgo_d_a");
        }
    };

    /**
     * Latest allowed start: 23:59 local time on the day sixty days from today; if today is 1
     * March, that is 30 April at 23:59.
     */
    private Calendar getLatestSelectableTime() {

        Calendar latestTime = Calendar.getInstance();
        latestTime.add(Calendar.DATE, 60);
        latestTime.set(Calendar.HOUR_OF_DAY, 23);
        latestTime.set(Calendar.MINUTE, 59);
        latestTime.set(Calendar.SECOND, 0);
        latestTime.set(Calendar.MILLISECOND, 0);

        return latestTime;
    }

    /**
     * Earliest allowed start: local midnight five days before today; on 10 March that is 5 March
     * at 00:00.
     */
    private Calendar getEarliestSelectableTime() {
        Calendar earliestTime = Calendar.getInstance();
        earliestTime.add(Calendar.DATE, -5);
        earliestTime.set(Calendar.HOUR_OF_DAY, 0);
        earliestTime.set(Calendar.MINUTE, 0);
        earliestTime.set(Calendar.SECOND, 0);
        earliestTime.set(Calendar.MILLISECOND, 0);

        return earliestTime;
    }


    private View.OnClickListener timeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The picker opens on the stored clock time and follows the device's 12- or 24-hour
            // setting.
            final MaterialTimePicker timePicker = new MaterialTimePicker.Builder()
                    .setHour(hourOfDay)
                    .setMinute(minuteOfHour)

                    .setTimeFormat(DateFormat.is24HourFormat(getActivity()) ? TimeFormat.CLOCK_24H : TimeFormat.CLOCK_12H)
                    .build();

            timePicker.addOnPositiveButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hourOfDay = timePicker.getHour();
                    minuteOfHour = timePicker.getMinute();

                    // Only the hour and minute change; the chosen day stays as it is.
                    startCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    startCalendar.set(Calendar.MINUTE, minuteOfHour);

                    GallevexData.getSelectHighwayData().startDate = startCalendar.getTimeInMillis();

                    showStartTime(startCalendar.getTimeInMillis());

                    updateNextButtonState();
                }
            });

            timePicker.show(getParentFragmentManager(), "pgo_d_d");
        }
    };

    /**
     * Enables the next button only when the start lies inside the allowed window, with a warning
     * naming which side is exceeded. A future start is checked against the latest bound, a past or
     * present one against the earliest, so a start a few days back still passes: on 10 March, 6
     * March 08:00 is allowed while 4 March 08:00 shows the oldest-tariff warning.
     */
    private void updateNextButtonState() {
        if (startCalendar.getTimeInMillis() > System.currentTimeMillis()) {
            if (startCalendar.getTimeInMillis() > getLatestSelectableTime().getTimeInMillis()) {
                validityWarningText.setVisibility(View.VISIBLE);
                validityWarningText.setText(R.string.km_newest_tariff_warning);
                nextButton.setEnabled(false);
            } else {
                validityWarningText.setVisibility(View.GONE);
                nextButton.setEnabled(true);
            }

        } else if (startCalendar.getTimeInMillis() < getEarliestSelectableTime().getTimeInMillis()) {
            validityWarningText.setVisibility(View.VISIBLE);
            validityWarningText.setText(R.string.km_oldest_tariff_warning);
            nextButton.setEnabled(false);
        } else {
            validityWarningText.setVisibility(View.GONE);
            nextButton.setEnabled(true);
        }
    }

    private void showStartDate(long date) {
        startDateText.setText(DateTimeFormatHelper.getFormattedDate(date, getActivity()));
    }

    /**
     * Formats the time by hand without padding the hour: 9:05 in 24-hour mode, and 00:30 in
     * 12-hour mode becomes 12:30 with the locale's AM text.
     */
    private void showStartTime(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        if (DateFormat.is24HourFormat(getActivity())) {
            // Minutes below ten get a leading zero so 9:05 is not shown as 9:5.
            if (calendar.get(Calendar.MINUTE) > 9) {
                startTimeText.setText(calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE));
            } else {
                startTimeText.setText(calendar.get(Calendar.HOUR_OF_DAY) + ":0" + calendar.get(Calendar.MINUTE));
            }
        } else {

            String amPm;
            // getAmPmStrings holds the AM text at index 0 and PM at index 1, matching
            // Calendar.AM_PM values 0 and 1.
            String[] pmTexts = (new DateFormatSymbols()).getAmPmStrings();
            if (calendar.get(Calendar.AM_PM) == 0) {
                amPm = pmTexts[0];
            } else {
                amPm = pmTexts[1];
            }
            // Calendar.HOUR is 0 at noon and midnight; a 12-hour clock shows 12
            int hour = calendar.get(Calendar.HOUR);
            if (hour == 0) {
                hour = 12;
            }
            if (calendar.get(Calendar.MINUTE) > 9) {
                startTimeText.setText(hour + ":" + calendar.get(Calendar.MINUTE) + " " + amPm);
            } else {
                startTimeText.setText(hour + ":0" + calendar.get(Calendar.MINUTE) + " " + amPm);
            }
        }
    }
}
