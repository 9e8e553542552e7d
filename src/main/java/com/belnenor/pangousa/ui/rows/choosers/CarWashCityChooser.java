/*
 * Chooser view over CarWashCity items that can also select an item by matching a city string
 * against the list held by the ItemChooser base class.
 */
package com.belnenor.pangousa.ui.rows.choosers;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.gallevex.model.carwash.CarWashCity;

import chooser.ItemChooser;

public class CarWashCityChooser extends ItemChooser<CarWashCity> {

	public CarWashCityChooser(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CarWashCityChooser(Context context, AttributeSet attrs, int defStyle) {
		this(context, attrs, defStyle, 0);
	}

	public CarWashCityChooser(Context context, AttributeSet attrs,
			int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
	}

	public void setItem(String cityName) {
		
		if (TextUtils.isEmpty(cityName)) {
			return;
		}
		
		// Every item is scanned with no early exit, so if two items share the city name the later
		// one ends up selected; an empty or null name returns earlier and leaves the selection
		// untouched.
		for (int i = 0; i < items.size(); i++) {
			if (cityName.equals(items.get(i).city)) {
				setItem(items.get(i));
			}
		}
	}
}
