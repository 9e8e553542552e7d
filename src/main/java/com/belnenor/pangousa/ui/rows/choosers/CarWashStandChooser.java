/*
 * Chooser view typed to BkfCarWashStand items, relying on ItemChooser for everything beyond the
 * item type.
 */
package com.belnenor.pangousa.ui.rows.choosers;

import android.content.Context;
import android.util.AttributeSet;

import com.gallevex.model.carwash.bkf.BkfCarWashStand;

import chooser.ItemChooser;

public class CarWashStandChooser extends ItemChooser<BkfCarWashStand>
{
	
	public CarWashStandChooser(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}
	
	public CarWashStandChooser(Context context, AttributeSet attrs, int defStyle)
	{
		this(context, attrs, defStyle, 0);
	}
	
	/**
	 * Each shorter constructor reaches this one, passing 0 for any style argument it lacks.
	 */
	public CarWashStandChooser(Context context, AttributeSet attrs, int defStyle, int defStyleRes)
	{
		super(context, attrs, defStyle, defStyleRes);
	}
}
