/*
 * Makes the row a date field: a tap opens a date picker dialog, and the picked date is written
 * into the value field and passed on to an optional listener. The constructor reads the picker
 * flag and an optional date pattern from the theme attributes, then registers the row as its own
 * click listener; onDateSelected clamps and formats the date.
 */
package com.belnenor.pangousa.ui.rows;

import resources.StyleableIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.belnenor.pangousa.app.R;
import com.gallevex.utils.DateTimeFormatHelper;

import app.ui.AlertUtil;
import app.ui.AlertUtil.OnDateSelectedListener;
import app.ui.Logger;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * This is a gallevex row with some customization like tapping on a date opens a date picker
 */
@Deprecated
public class GallevexDateRow extends GallevexRow implements OnDateSelectedListener, View.OnClickListener {

    public OnDateSelectedListener dateSelectedListener;

    /**
     * Built from attribute index 0 of GallevexDateWidget; stays null when that attribute is
     * absent.
     */
    public SimpleDateFormat dateFormat;

    /**
     * Passed to the picker dialog on each tap; read from attribute index 1, true when unset.
     */
    public boolean pickerEnabled = true;

    /**
     * @see GallevexRow#GallevexRow(Context, AttributeSet)
     */
    public GallevexDateRow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * @see GallevexRow#GallevexRow(Context, AttributeSet, int)
     */
    public GallevexDateRow(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    public GallevexDateRow(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);

        setFocusable(true);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableIds.GallevexDateWidget, 0, 0);

        String dateFormatStr = null;
        try {
            pickerEnabled = a.getBoolean(1, true);
            dateFormatStr = a.getString(0);
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            a.recycle();
        }

        // Without a pattern, onDateSelected formats with DateTimeFormatHelper instead.
        if (dateFormatStr != null) {
            dateFormat = new SimpleDateFormat(dateFormatStr);
        }

        // Goes through the base row's override, so a tap on the row's overlay opens the picker
        // instead of focusing the edit text.
        setOnClickListener(this);
    }

    @Override

    public void onClick(View view) {
        AlertUtil.showDatePickerDialog(getContext(),
                getTitle(), R.string.date_picker_set,
                pickerEnabled, this);
    }

    @Override
    public void onDateSelected(int year, int monthOfYear, int dayOfMonth) {
        final Calendar cal = Calendar.getInstance();
        // The day goes to 1 before the month changes, so a current day of 31 cannot roll a shorter
        // month into the next one. monthOfYear is taken as 1-based, hence the minus one.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, monthOfYear - 1);
        // force the calendar to recompute its fields before reading the month's maximum day
        cal.getTimeInMillis();

        // Clamps the day to the month's length: year 2023, month 2, day 31 gives 28 February.
        if (dayOfMonth > cal.getActualMaximum(Calendar.DAY_OF_MONTH))
            cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        else
            cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        if (dateFormat != null) {
            setText(dateFormat.format(cal.getTime()));
        } else {
            setText(DateTimeFormatHelper.getFormattedDate(cal.getTimeInMillis(), getContext()));
        }

        if (dateSelectedListener != null) {
            // The listener gets the arguments as received, not the clamped day.
            dateSelectedListener.onDateSelected(year, monthOfYear, dayOfMonth);
        }
    }

    /**
     * @param listener will be notified after the date is selected
     */
    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.dateSelectedListener = listener;
    }
}
