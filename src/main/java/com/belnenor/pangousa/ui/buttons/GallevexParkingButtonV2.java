/*
 * A parking button whose look follows whether parking is running. startParking shows a chronometer
 * and switches to the button2 colors. The chronometer counts either down to the car's parking end
 * time or up from its start time. stopParking hides and stops the chronometer, then restores the
 * start text and white-on-button1 colors. The outer class reaches every child view through
 * ButtonViews' static getters.
 */
package com.belnenor.pangousa.ui.buttons;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallevex.model.user.CarStatus;
import com.belnenor.pangousa.R;
import com.belnenor.pangousa.ui.widgets.TwoSideChronometer;

import app.ui.ParkingTypeUtils;

public class GallevexParkingButtonV2 extends LinearLayout {

	/**
	 * Built once in the constructor after inflation; every method reads child views through it.
	 */
	public ButtonViews views;
	/**
	 * parking is true between startParking and stopParking, and countdown records which mode the
	 * last startParking used.
	 */
	public boolean parking, countdown;
	public boolean showLegend = true;
	public String startText;

	public GallevexParkingButtonV2(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_gallevex_parking_button_v2, this);
		this.views = new ButtonViews(this);
	}

	public void hideChronometer() {
		ButtonViews.getChronometer(this.views).setVisibility(GONE);
	}

	public boolean isParking() {
		return this.parking;
	}

	public void refresh() {
	}

	@Override
	public void setEnabled(final boolean enabled) {
		super.setEnabled(enabled);
	}

	public void setMainButtonTextSize(final int textSize) {
		ButtonViews.getTitle(this.views).setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
	}

	public void setShowLegend(final boolean showLegend) {
		this.showLegend = showLegend;
		refresh();
	}

	public void setStartButtonTextSize(final int textSize) {
		ButtonViews.getTitle(this.views).setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
	}

	public void setStartText(final String startText) {
		this.startText = startText;
		// While parking, the title shows the parking label, so the new start text is only stored
		// until stopParking shows it.
		if (!this.parking) {
			ButtonViews.getTitle(this.views).setText(this.startText);
		}
	}

	public void setSubtitle(final String string) {
		// A null or empty subtitle hides the row instead of leaving a blank line.
		if (!TextUtils.isEmpty(string)) {
			ButtonViews.getSubtitle(this.views).setText(string);
			ButtonViews.getSubtitle(this.views).setVisibility(View.VISIBLE);
		}
		else {
			ButtonViews.getSubtitle(this.views).setVisibility(View.GONE);
		}
	}

	public void setTitle(final String string) {
		ButtonViews.getTitle(this.views).setText(string);
	}

	public void startParking(final CarStatus parkingCar, final boolean countdown) {
		ButtonViews.getTitle(this.views).setText(R.string.gallevex_parking_button_v2_parking);
		// Set time
		ButtonViews.getChronometer(this.views).setVisibility(VISIBLE);
		this.countdown = countdown;
		// The chronometer is stopped before its base is moved.
		ButtonViews.getChronometer(this.views).stop();
		if (countdown) {
			long countdownTime = ParkingTypeUtils.getValidLocalParkingTime(parkingCar.getParkingEndTime(), false);
			if (countdownTime < 0) {
				// An end time already past is clamped so the remaining time is 0, never negative.
				countdownTime = 0;
			}
			// The base lies countdownTime ms after now, e.g. 300000 ms left gives elapsedRealtime
			// + 300000.
			ButtonViews.getChronometer(this.views).setBase(SystemClock.elapsedRealtime() + countdownTime);
			ButtonViews.getChronometer(this.views).start(1);
		}
		else {
			long startParkingTime = ParkingTypeUtils.getValidLocalParkingTime(parkingCar.getParkingStartTime(), true);
			if (startParkingTime < 0) {
				startParkingTime = 0;
			}
			// The base lies the elapsed parking time before now, e.g. 90000 ms since start gives
			// elapsedRealtime - 90000, and a negative value was clamped to 0.
			ButtonViews.getChronometer(this.views).setBase(SystemClock.elapsedRealtime() - startParkingTime);
			ButtonViews.getChronometer(this.views).start(0);
		}
		this.parking = true;
		ButtonViews.getButtonLayout(this.views).setBackgroundResource(R.drawable.button_bg_button2_round);
		ButtonViews.getChronometer(this.views).setTextColor(getContext().getResources().getColor(R.color.button2));
		ButtonViews.getTitle(this.views).setTextColor(getContext().getResources().getColor(R.color.button2));
		ButtonViews.getSubtitle(this.views).setTextColor(getContext().getResources().getColor(R.color.button2));
		// Re-enables the button in case it was disabled before parking started.
		setEnabled(true);
		refresh();
	}

	public void stopParking() {
		// Falls back to the share_parking string when no start text was set.
		if (!TextUtils.isEmpty(this.startText)) {
			ButtonViews.getTitle(this.views).setText(this.startText);
		}
		else {
			ButtonViews.getTitle(this.views).setText(R.string.share_parking);
		}
		ButtonViews.getChronometer(this.views).setVisibility(GONE);
		ButtonViews.getChronometer(this.views).stop();
		this.parking = false;
		ButtonViews.getButtonLayout(this.views).setBackgroundResource(R.drawable.button_bg_button1_round);
		ButtonViews.getChronometer(this.views).setTextColor(getContext().getResources().getColor(R.color.white));
		ButtonViews.getTitle(this.views).setTextColor(getContext().getResources().getColor(R.color.white));
		ButtonViews.getSubtitle(this.views).setTextColor(getContext().getResources().getColor(R.color.white));
		refresh();
	}

	/**
	 * Looks up the child views once by ID. An ID absent from the inflated layout leaves that field
	 * null.
	 */
	public class ButtonViews {

		public TextView title;
		public TextView subtitle;
		public TwoSideChronometer chronometer;
		public RelativeLayout buttonLayout;

		public ButtonViews(final View v) {
			this.title = (TextView) v.findViewById(R.id.text);
			this.subtitle = (TextView) v.findViewById(R.id.subtitle);
			this.chronometer = (TwoSideChronometer) v.findViewById(R.id.chronometer);
			this.buttonLayout = (RelativeLayout) v.findViewById(R.id.parking_button_layout);
		}

		public static TwoSideChronometer getChronometer(final GallevexParkingButtonV2.ButtonViews v) {
			return v.chronometer;
		}

		public static RelativeLayout getButtonLayout(final GallevexParkingButtonV2.ButtonViews v) {
			return v.buttonLayout;
		}

		public static TextView getTitle(final GallevexParkingButtonV2.ButtonViews v) {
			return v.title;
		}

		public static TextView getSubtitle(final GallevexParkingButtonV2.ButtonViews v) {
			return v.subtitle;
		}
	}
}
