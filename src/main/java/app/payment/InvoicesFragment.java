/*
 * Invoices screen with a start-date button. It reuses the base class's loading and list handling,
 * shows the selected date on the button, and lets the user choose a new date in a
 * MaterialDatePicker. A picked day is stored as selectedDate and written to the "pgo_c"
 * preference, so the next getChildView starts from it. It also triggers a new getInvoices request
 * after 500 ms. The date button stays disabled while loading is on, so a second pick cannot start
 * while a request runs.
 */
package app.payment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.gallevex.R;
import com.gallevex.utils.DateTimeFormatHelper;
import com.belnenor.pangousa.utils.GallevexServices;

import app.account.ScreenIndex;

import java.util.Calendar;
import java.util.TimeZone;

@ScreenIndex(4)
public class InvoicesFragment extends InvoicesBaseFragment {

    public Button dateButton;

    @Override
    public View getChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base call inflates the layout and sets selectedDate, which the button text below
        // needs.
        View v = super.getChildView(inflater, container, savedInstanceState);

        dateButton = v.findViewById(R.id.pgo_btn_change_dates);
        dateButton.setOnClickListener(dateClickListener);
        dateButton.setText(getString(R.string.statements_date_from) + ": " + DateTimeFormatHelper.getFormattedDate(selectedDate, getActivity()));
        return v;
    }

    @Override
    public String getFragmentLogName() {
        return "InvoicesFragment";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_invoices;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Logged only on a fresh creation, not when the fragment is recreated from saved state.
        if (savedInstanceState == null) {
            getHelper().getAnalytics().logScreenView("PlusPaymentsHistory", getFragmentLogName());
        }
    }


    public View.OnClickListener dateClickListener = new View.OnClickListener() {
         @Override
         public void onClick(View view) {
             Calendar today = Calendar.getInstance();
             long todayInMilis = today.getTimeInMillis();

             // earliest selectable date: January 1, 2020
             Calendar previousYear = Calendar.getInstance();
             // The other fields keep today's values, so the start is that day at the current time
             // of day.
             previousYear.set(Calendar.YEAR, 2020);
             previousYear.set(Calendar.DAY_OF_MONTH, 1);
             previousYear.set(Calendar.MONTH, Calendar.JANUARY);

             MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker();
             builder.setTitleText(R.string.statements_date_from).setInputMode(MaterialDatePicker.INPUT_MODE_CALENDAR);

             // The end is today at the current time, so no future day can be picked.
             CalendarConstraints.Builder constraintsBuilder = new CalendarConstraints.Builder()
                     .setStart(previousYear.getTimeInMillis())
                     .setEnd(todayInMilis);
             builder.setCalendarConstraints(constraintsBuilder.build());

             // After a pick this is local noon of the chosen day, and the picker opens on that
             // day.
             builder.setSelection(selectedDate);

             final MaterialDatePicker<Long> materialDatePicker = builder.build();
             materialDatePicker.addOnPositiveButtonClickListener(new MaterialPickerOnPositiveButtonClickListener<Long>() {
                @Override
                public void onPositiveButtonClick(Long selection) {
                    // The picker gives the chosen day as UTC midnight. It is kept as local noon of
                    // that day, which stays on that day when shown here, when sent (getInvoices
                    // reads the CET day) and when handed back to the picker.
                    Calendar utcDay = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                    utcDay.setTimeInMillis(selection);
                    Calendar localDay = Calendar.getInstance();
                    // clear() zeroes seconds and milliseconds, which set with only an hour and
                    // minute would otherwise keep from the current time.
                    localDay.clear();
                    // Example: a selection of UTC midnight on the 5th gives year, month and day 5,
                    // then 12:00 local time on the 5th.
                    localDay.set(utcDay.get(Calendar.YEAR), utcDay.get(Calendar.MONTH), utcDay.get(Calendar.DAY_OF_MONTH), 12, 0);
                    selectedDate = localDay.getTimeInMillis();
                    dateButton.setText(getString(R.string.statements_date_from) + ": " + DateTimeFormatHelper.getFormattedDate(selectedDate, getActivity()));
                    // apply() writes in the background; the request below reads selectedDate, not
                    // the preference.
                    preferences.edit().putLong("pgo_c", selectedDate).apply();
                    // This also disables the date button through the override below, before the
                    // delayed request starts.
                    setLoading(true, true);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            GallevexServices.getInvoices(selectedDate, InvoicesFragment.this);
                        }
                    }, 500L);
                }
             });

             materialDatePicker.show(getParentFragmentManager(), "pgo_d_a");
         }
     };


    @Override
    public void onResume() {
        super.onResume();

        setToolBarTitle(getString(R.string.button_invoices));

        getMainActivity().removeToolbarElevation();

    }

    @Override
    public void setLoading(boolean loading, boolean showProgress) {
        super.setLoading(loading, showProgress);

        if (loading) {
            // Re-enabled only when a reply handler in the base class ends loading.
            dateButton.setEnabled(false);
        } else {
            dateButton.setEnabled(true);
        }
    }
}
