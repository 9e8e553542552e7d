/*
 * Checkbox preference row inside an expandable toggle row. The constructor reads the label and the
 * on/off strings from XML attributes, with "0" and "1" as defaults, then installs the inflated
 * view as the row's child. getValue and setValue translate between the checkbox state and those
 * strings, and clicks on the checkbox or its label toggle the state and, when an action is set,
 * report it to analytics.
 */
package com.belnenor.pangousa.ui.rows.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnenor.pangousa.R;
import com.belnenor.pangousa.app.analytics.GoogleAnalyticsManager;

import app.ui.toggle.ExpandableToggleRow;

import app.ui.Logger;

import resources.StyleableIds;

/**
 * Expandable row with a checkbox. The label, off value and on value come from the
 * GallevexSettingWidget attributes at indices 0, 1 and 2.
 */
public class SimpleSetting extends ExpandableToggleRow
{
	
	public CheckBox checkBox;
	public String key;
	
	public String offValue;
	public String onValue;
	public String analyticAction;
	
	public SimpleSetting(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}
	
	public SimpleSetting(Context context, AttributeSet attrs, int defStyle)
	{
		this(context, attrs, defStyle, 0);
	}
	
	public SimpleSetting(Context context, AttributeSet attrs, int defStyle, int defStyleRes)
	{
		super(context, attrs, defStyle, defStyleRes);
		addExtraPadding(true);
		View v = View.inflate(context, R.layout.gallevex_setting_simple, null);
		// Views are looked up on the inflated view itself because it is not attached to this row
		// until setChildView runs further down.
		checkBox = (CheckBox) v.findViewById(R.id.checkbox_btn);
		checkBox.setOnClickListener(this);
		v.findViewById(R.id.label).setOnClickListener(this);
		
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableIds.GallevexSettingWidget, 0, 0);
		
		try
		{
			((TextView) v.findViewById(R.id.label)).setText(a.getString(0));
			onValue = a.getString(2);
			offValue = a.getString(1);
		}
		catch (Exception e)
		{
			Logger.logException(e);
		}
		finally
		{
			// The styled attribute array is recycled in finally so it is released even when
			// reading an attribute throws.
			a.recycle();
		}
		
		if (offValue == null)
			offValue = "0";
		
		if (onValue == null)
			onValue = "1";
		
		setChildView(v);
		// Five density-independent pixels converted to pixels, e.g. 10 on a display with density
		// 2.0.
		setMarginOffset((int) (5 * context.getResources().getDisplayMetrics().density));
	}
	
	public String getKey()
	{
		return key;
	}
	
	public String getValue()
	{
		return checkBox.isChecked() ? onValue : offValue;
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			// This case has no break, so a label click falls into the checkbox case and both
			// toggles and reports the new state.
			case R.id.label:
				// the check box toggles itself, the label has to do it by hand
				checkBox.setChecked(!checkBox.isChecked());
			case R.id.checkbox_btn:
				// Tracking happens only after setAnalyticAction has supplied a non-null action.
				if (analyticAction != null)
					GoogleAnalyticsManager.track(GoogleAnalyticsManager.Category.SETTINGS, analyticAction, checkBox.isChecked() ? "Check" : "Uncheck");
				break;
			default:
				super.onClick(v);
		}
	}
	
	public void setAnalyticAction(String action)
	{
		analyticAction = action;
	}
	
	public void setKey(String key)
	{
		this.key = key;
	}
	
	/**
	 * @param marginOffset in pixels
	 */
	public void setMarginOffset(int marginOffset)
	{
		ViewGroup.MarginLayoutParams p = (LinearLayout.LayoutParams) bottomContainer.getLayoutParams();
		// Only left and right margins take the offset; top and bottom are set to zero.
		p.setMargins(marginOffset, 0, marginOffset, 0);
		bottomContainer.setLayoutParams(p);
	}
	
	public void setValue(String value)
	{
		// Anything other than an exact offValue match checks the box, including null.
		checkBox.setChecked(!offValue.equals(value));
	}
}
