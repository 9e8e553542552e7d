/*
 * Row that lets the user pick a reminder duration from a list dialog. The labels and values string
 * arrays are parallel: the dialog shows labels, the chosen index selects the matching entry in
 * values, and setValue stores that value and shows its label as the row text. getValue returns
 * whatever value was last set, and null before any.
 */
package com.belnenor.pangousa.ui.rows.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belnenor.pangousa.R;
import com.belnenor.pangousa.ui.rows.GallevexRow;

public class ReminderDurationSetting extends GallevexRow
{
	
	public String[] labels;
	public String[] values;
	
	public String value;
	public String key;
	
	public ReminderDurationSetting(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}
	
	public ReminderDurationSetting(Context context, AttributeSet attrs, int defStyle)
	{
		this(context, attrs, defStyle, 0);
	}
	
	public ReminderDurationSetting(Context context, AttributeSet attrs, int defStyle, int defStyleRes)
	{
		super(context, attrs, defStyle, defStyleRes);
		setEditable(false);
		
		setRightImage(getResources().getDrawable(R.drawable.frs_down_arrow));

		// Both arrays must have the same length and order, since one index is used for both.
		labels = getResources().getStringArray(R.array.reminder_duration_labels);
		values = getResources().getStringArray(R.array.reminder_duration_values);

		setRowProportion(7, 5);
		setTextGravity(Gravity.RIGHT);
		
		setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				new AlertDialog.Builder(getContext()).setItems(labels, new DialogInterface.OnClickListener()
				{
					
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// Routing the choice through setValue keeps the stored value and the
						// displayed label in step.
						setValue(values[which]);
					}
				}).show();
			}
		});
	}
	
	public String getKey()
	{
		return key;
	}
	
	public String getValue()
	{
		return value;
	}
	
	public void setAnalyticAction(String action)
	{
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
		// Unlike the checkbox setting, this applies the offset on all four sides; the parent must
		// use LinearLayout params for the cast to hold.
		ViewGroup.MarginLayoutParams p = (LinearLayout.LayoutParams) bottomContainer.getLayoutParams();
		p.setMargins(marginOffset, marginOffset, marginOffset, marginOffset);
		bottomContainer.setLayoutParams(p);
	}
	
	public void setValue(String value)
	{
		this.value = value;
		// A value not found in values is still stored, but the text keeps its previous label.
		for (int i = 0; i < values.length; i++)
		{
			if (value.equals(values[i]))
			{
				setText(labels[i]);
				break;
			}
		}
	}
}
