/*
 * Toggle row that stores a preference as a string: key names the setting, getValue maps the
 * checked state to onValue or offValue, and setValue maps a stored string back to a checked state.
 */
package com.belnenor.pangousa.ui.rows.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belnenor.pangousa.ui.rows.GallevexToggleableRow;

public class GallevexToggle extends GallevexToggleableRow
{
	public String key;
	public String offValue;
	public String onValue;
	
	public View.OnClickListener onClickListener;
	public String analyticAction;
	
	public GallevexToggle(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}
	
	public GallevexToggle(Context context, AttributeSet attrs, int defStyle)
	{
		this(context, attrs, defStyle, 0);
	}
	
	public GallevexToggle(Context context, AttributeSet attrs, int defStyle, int defStyleRes)
	{
		super(context, attrs, defStyle, defStyleRes);
		
		// These defaults give a plain "0"/"1" encoding when no other strings have been assigned.
		if (offValue == null)
			offValue = "0";
		
		if (onValue == null)
			onValue = "1";
	}
	
	public String getKey()
	{
		return key;
	}
	
	public String getValue()
	{
		return isChecked() ? onValue : offValue;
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
		// The cast requires bottomContainer's layout params to be LinearLayout params, so its
		// parent must be a LinearLayout or this throws ClassCastException.
		ViewGroup.MarginLayoutParams p = (LinearLayout.LayoutParams) bottomContainer.getLayoutParams();
		p.setMargins(marginOffset, marginOffset, marginOffset, marginOffset);
		bottomContainer.setLayoutParams(p);
	}
	
	public void setOnClick(View.OnClickListener onClickListener)
	{
		this.onClickListener = onClickListener;
		// The listener is kept in the field as well as registered on the view, so callers can read
		// back what was attached.
		setOnClickListener(onClickListener);
	}
	
	public void setValue(String value)
	{
		// Only an exact match with offValue unchecks; with the defaults, "0" unchecks while "1",
		// "2" or null all check.
		setChecked(!offValue.equals(value));
	}
}
