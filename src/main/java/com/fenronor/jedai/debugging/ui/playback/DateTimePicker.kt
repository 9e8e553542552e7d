/*
 * Dialog for choosing a date, and optionally a time, between a start and an end timestamp passed
 * in its arguments. A single UTC Calendar holds the current selection and is shared by both
 * pickers and by the date and time labels. The date picker and the time picker write their fields
 * into that Calendar and refresh the labels. Only date changes, plus one initial report, are
 * passed on to the DateTimePickerHandler, so the caller must set the handler before the view is
 * created to receive the initial value. The date and time labels switch which picker is visible,
 * and OK just dismisses the dialog.
 */
package com.fenronor.jedai.debugging.ui.playback

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.fenronor.jedai.debugging.R
import com.fenronor.jedai.debugging.databinding.DatePickerBinding
import com.fenronor.jedai.debugging.viewLifecycleLazy
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Calendar.DAY_OF_MONTH
import java.util.Calendar.HOUR_OF_DAY
import java.util.Calendar.MINUTE
import java.util.Calendar.MONTH
import java.util.Calendar.YEAR
import java.util.Locale
import java.util.TimeZone

class DateTimePicker : DialogFragment(R.layout.date_picker) {

    private val defaultTag = "DateTimePicker"

    private val binding by viewLifecycleLazy { DatePickerBinding.bind(requireView()) }

    /**
     * These formatters are used only for the two text labels, never for parsing.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
    private val timeFormat = SimpleDateFormat("HH:mm", Locale.ENGLISH)

    /**
     * This holds the selection as epoch milliseconds, and every picker callback reads from it and
     * writes to it.
     */
    private val calendar = Calendar.getInstance()

    private var handler: DateTimePickerHandler? = null

    /**
     * All three objects share UTC so the labels match the calendar fields; for example, 0L shows
     * as 1970-01-01 and 00:00 on any device time zone.
     */
    init {
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")
        timeFormat.timeZone = TimeZone.getTimeZone("UTC")
        calendar.timeZone = TimeZone.getTimeZone("UTC")
    }

    companion object {
        fun newInstance(startTimeStamp: Long?, endTimeStamp: Long?, selectedTimeStamp: Long? = null, isStart: Boolean = false, showTimePicker: Boolean = true) =
                DateTimePicker().apply {
                    arguments = Bundle().apply {
                        // A null timestamp leaves its key absent, so the defaults in onViewCreated
                        // apply: start and end fall back to the current time, and the selection
                        // falls back to 0.
                        startTimeStamp?.let { putLong("StartTimeStamp", it) }
                        endTimeStamp?.let { putLong("EndTimeStamp", it) }
                        selectedTimeStamp?.let { putLong("SelectedTimeStamp", it) }
                        putBoolean("IsStart", isStart)
                        putBoolean("ShowTimePicker", showTimePicker)
                    }
                }
    }

    /**
     * Exactly one of the two pickers is visible after each call.
     */
    private fun changeVisibilityPickers(isDatePickerVisible: Boolean) {
        binding.datePicker.visibility = if (isDatePickerVisible) View.VISIBLE else View.GONE
        binding.timePicker.visibility = if (!isDatePickerVisible) View.VISIBLE else View.GONE
    }

    private fun initDatePicker(startTimeStamp: Long, endTimeStamp: Long) {
        binding.datePicker.apply {
            minDate = startTimeStamp
            maxDate = endTimeStamp
            // The picker opens at the calendar's date. Each change keeps the calendar's hour and
            // minute, refreshes the labels and reports the new time in milliseconds to the
            // handler.
            init(calendar[YEAR], calendar[MONTH], calendar[DAY_OF_MONTH]) { _, year, month, day ->
                calendar[YEAR] = year
                calendar[MONTH] = month
                calendar[DAY_OF_MONTH] = day
                updateUIDateTime(calendar.timeInMillis)
                this@DateTimePicker.handler?.onSelectDate(calendar.timeInMillis)
            }
        }
    }

    private fun initTimePicker() {
        binding.timePicker.apply {
            // Only the widget is set to 00:00. The calendar keeps its hour and minute until this
            // listener fires.
            hour = 0
            minute = 0
            setIs24HourView(true)
            // A time change updates only the labels and does not notify the handler.
            setOnTimeChangedListener { _, hourOfDay, minute ->
                calendar[HOUR_OF_DAY] = hourOfDay
                calendar[MINUTE] = minute
                updateUIDateTime(calendar.timeInMillis)
            }
        }
        // This reports the initial selection once, but only when the time picker is enabled.
        handler?.onSelectDate(calendar.timeInMillis)
    }

    private fun updateUIDateTime(selectedTimeStamp: Long) {
        binding.date.text = dateFormat.format(selectedTimeStamp)
        binding.time.text = timeFormat.format(selectedTimeStamp)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.date.setOnClickListener {
            changeVisibilityPickers(true)
        }
        binding.time.setOnClickListener {
            changeVisibilityPickers(false)
        }
        binding.okButton.setOnClickListener {
            dismiss()
        }
        val startTimeStamp = requireArguments().getLong("StartTimeStamp", System.currentTimeMillis())
        val endTimeStamp = requireArguments().getLong("EndTimeStamp", System.currentTimeMillis())
        // A missing key yields 0, which sends the code below to the start or end fallback.
        val selectedTimeStamp = requireArguments().getLong("SelectedTimeStamp")
        val isStart = requireArguments().getBoolean("IsStart", false)
        val showTimePicker = requireArguments().getBoolean("ShowTimePicker", true)

        // For example, with no selection and isStart true, the calendar starts at the start
        // timestamp; with isStart false, it starts at the end timestamp.
        calendar.timeInMillis = if (selectedTimeStamp > 0) {
            selectedTimeStamp
        } else {
            if (isStart) {
                startTimeStamp
            } else {
                endTimeStamp
            }
        }
        updateUIDateTime(calendar.timeInMillis)
        initDatePicker(startTimeStamp, endTimeStamp)

        if (showTimePicker) {
            initTimePicker()
        } else {
            // Without the time picker the value row is hidden and the handler hears only about
            // date-picker changes.
            binding.valueContainer.visibility = View.GONE
        }
    }

    /**
     * The handler is kept only in this field and not in the arguments.
     */
    fun setDateTimePickerHandler(listener: DateTimePickerHandler) {
        this.handler = listener
    }


    fun show(fragmentManager: FragmentManager) {
            // This uses a fixed tag, so every dialog shown this way shares the same tag.
            show(fragmentManager, defaultTag)
    }

}
