/*
 * Expandable row holding three alert toggles whose checked states are packed into one integer
 * preference value. getValue combines them as bits 1, 2 and 4 and returns the sum as a decimal
 * string, and setValue parses such a string and sets each toggle from its bit. Clicks on the three
 * rows are reported to analytics, and clicks on any other view go to the expandable row's own
 * handling.
 */
package com.belnenor.pangousa.ui.rows.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.belnenor.pangousa.R;
import com.belnenor.pangousa.app.analytics.GoogleAnalyticsManager;
import com.belnenor.pangousa.ui.rows.GallevexToggleableRow;

import app.ui.toggle.ExpandableToggleRow;

import app.ui.Logger;

public class GovernmentAlertsSetting extends ExpandableToggleRow
{
	
	public GallevexToggleableRow govAlertsRow;
	public GallevexToggleableRow amberRow;
	public GallevexToggleableRow emergencyRow;
	
	public String key;
	
	public GovernmentAlertsSetting(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}
	
	public GovernmentAlertsSetting(Context context, AttributeSet attrs, int defStyle)
	{
		this(context, attrs, defStyle, 0);
	}
	
	public GovernmentAlertsSetting(Context context, AttributeSet attrs, int defStyle, int defStyleRes)
	{
		super(context, attrs, defStyle, defStyleRes);
		
		setChildView(View.inflate(context, R.layout.gallevex_setting_government_alerts, null));

		// These lookups only find the rows because setChildView has already placed the inflated
		// layout under this view.
		govAlertsRow = findViewById(R.id.government_alerts);
		amberRow = findViewById(R.id.amber);
		emergencyRow = findViewById(R.id.emergency);

		govAlertsRow.setOnClickListener(this);
		amberRow.setOnClickListener(this);
		emergencyRow.setOnClickListener(this);
	}

	public String getKey()
	{
		return key;
	}

	public String getValue()
	{
		int value = 0;

		if (govAlertsRow.isChecked())
			value |= 1;

		if (amberRow.isChecked())
			value |= 2;

		if (emergencyRow.isChecked())
			value |= 4;

		// Example: government alerts and emergency checked give 1 | 4 = 5, which is returned as
		// "5".
		return value + "";
	}
	
	@Override
	public void onClick(View v)
	{
		// The Check or Uncheck label sent to analytics is the row's isChecked state at the moment
		// this handler runs.
		switch (v.getId())
		{
			case R.id.amber:
			{
				GoogleAnalyticsManager.track(GoogleAnalyticsManager.Category.SETTINGS, "Amber", amberRow.isChecked() ? "Check" : "Uncheck");
				break;
			}
			
			case R.id.emergency:
			{
				GoogleAnalyticsManager.track(GoogleAnalyticsManager.Category.SETTINGS, "Emergency", emergencyRow.isChecked() ? "Check" : "Uncheck");
				break;
			}
			
			case R.id.government_alerts:
			{
				GoogleAnalyticsManager.track(GoogleAnalyticsManager.Category.SETTINGS, "Gov_Alerts", govAlertsRow.isChecked() ? "Check" : "Uncheck");
				break;
			}
			
			default:
				super.onClick(v);
		}
	}
	
	public void setAnalyticAction(String action)
	{
	}

	public void setKey(String key)
	{
		this.key = key;
	}

	public void setValue(String value)
	{
		try
		{
			// A string that is not an integer is caught and logged, leaving all three toggles
			// unchanged; "6" checks amber and emergency and unchecks government alerts.
			int intVal = Integer.parseInt(value);
			govAlertsRow.setChecked((intVal & 0x01) > 0, false);
			amberRow.setChecked((intVal & 0x02) > 0, false);
			emergencyRow.setChecked((intVal & 0x04) > 0, false);
		}
		catch (Exception e)
		{
			Logger.logException(e);
		}
	}
}
