/*
 * Chooser view typed to CarWashLocation items; all list and selection behaviour comes from
 * ItemChooser, and this class only fixes the item type so it can be used from layouts.
 */
package com.belnenor.pangousa.ui.rows.choosers;

import android.content.Context;
import android.util.AttributeSet;

import com.gallevex.model.carwash.CarWashLocation;

import chooser.ItemChooser;

public class CarWashLocationChooser extends ItemChooser<CarWashLocation>
{
	
	/**
	 * Layout inflation calls the two-argument form, which chains down to the four-argument
	 * constructor with zero style values.
	 */
	public CarWashLocationChooser(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}
	
	public CarWashLocationChooser(Context context, AttributeSet attrs, int defStyle)
	{
		this(context, attrs, defStyle, 0);
	}
	
	public CarWashLocationChooser(Context context, AttributeSet attrs, int defStyle, int defStyleRes)
	{
		super(context, attrs, defStyle, defStyleRes);
	}
}
