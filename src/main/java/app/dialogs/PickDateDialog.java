/*
 * Lets the user pick a month and year, plus a day when the day picker is shown, from the current
 * year up to ten years ahead. The result goes to a DateSetListener. onCreateView first sets the
 * pickers to today's date and wires the buttons. onViewCreated, which runs after it, then moves
 * the pickers to the values in PickDateData and narrows the month range. Months before the current
 * one are blocked whenever the current year is selected.
 */
package app.dialogs;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import app.fragment.AnalyticsManager;

import com.gallevex.fragments.dialog.PickDateData;

import java.util.Calendar;

public class PickDateDialog extends DialogFragment {
	public NumberPicker dayPicker;
	public NumberPicker monthPicker;
	public NumberPicker yearPicker;

	public PickDateData pickData;

	public DateSetListener dateListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Default data used when no arguments are given; with arguments, it is replaced by
		// whatever is stored under the key.
		pickData = new PickDateData();
		if (getArguments() != null) {
			pickData = (PickDateData) getArguments().getSerializable("PickDateDialogFragment.Data");
		}
	}

	@Override
	public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.dialog_pick_date, container, false);

		final Calendar calendar = Calendar.getInstance();

		dayPicker = (NumberPicker) v.findViewById(R.id.np_day);
		monthPicker = (NumberPicker) v.findViewById(R.id.np_month);
		yearPicker = (NumberPicker) v.findViewById(R.id.np_year);
		TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
		if (TextUtils.isEmpty(pickData.title)) {
			tvTitle.setVisibility(View.GONE);
		} else {
			tvTitle.setText(pickData.title);
			tvTitle.setVisibility(View.VISIBLE);
		}

		dayPicker.setMinValue(1);
		dayPicker.setMaxValue(31);
		dayPicker.setValue(calendar.get(Calendar.DAY_OF_MONTH));
		// The day picker is shown only when pickData.clearable is true.
		dayPicker.setVisibility(pickData.clearable ? View.VISIBLE : View.GONE);

		monthPicker.setMinValue(1);
		monthPicker.setMaxValue(12);
		// Calendar.MONTH is zero-based, so +1 gives the 1–12 range used by the picker.
		monthPicker.setValue(calendar.get(Calendar.MONTH) + 1);

		yearPicker.setMinValue(calendar.get(Calendar.YEAR));
		// The year range is fixed at the current year plus ten.
		yearPicker.setMaxValue(calendar.get(Calendar.YEAR) + 10);
		yearPicker.setValue(calendar.get(Calendar.YEAR));

		yearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				updateMonthRange(newVal);
			}
		});

		Button btnCancel = (Button) v.findViewById(R.id.btn_cancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		Button btnSet = (Button) v.findViewById(R.id.btn_set);
		btnSet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dateListener != null) {
					// Values go to the listener as shown, with a 1-based month, and no listener
					// means the dialog just closes.
					dateListener.onDateSet(dayPicker.getValue(), monthPicker.getValue(), yearPicker.getValue());
				}
				dismiss();
			}
		});

		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsManager.getInstance().getAnalytics().logScreenView("PickDatePopup", "PickDateDialogFragment");
	}

	@Override
	public void onViewCreated(@NonNull final View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		dayPicker.setValue(pickData.day);
		monthPicker.setValue(pickData.month);
		yearPicker.setValue(pickData.year);

		// A year of 0 means no year was given, so the current year decides the month range.
		if (pickData.year != 0) {
			updateMonthRange(pickData.year);
		} else {
			updateMonthRange(Calendar.getInstance().get(Calendar.YEAR));
		}
	}

	// Past months cannot be picked in the current year
	public final void updateMonthRange(int newVal) {
		// For example, in June Calendar.MONTH is 5, so while the current year is selected the
		// lowest month becomes 6. Any other year opens all twelve months again.
		if (Calendar.getInstance().get(Calendar.YEAR) == newVal) {
			monthPicker.setMinValue(Calendar.getInstance().get(Calendar.MONTH) + 1);
		} else {
			monthPicker.setMinValue(1);
		}
	}

	/**
	 * Must be called before the user taps Set; the listener is not saved in the arguments.
	 */
	public void setOnDateSelectedListener(DateSetListener dateListener) {
		this.dateListener = dateListener;
	}

	public interface DateSetListener {
		void onDateSet(int day, int month, int year);
	}
}
