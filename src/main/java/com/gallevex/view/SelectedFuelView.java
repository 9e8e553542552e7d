package com.gallevex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallevex.R;
import com.gallevex.model.fuel.Product;
import com.gallevex.model.fuel.Pump;
import com.gallevex.model.fuel.Station;

/**
 * Read-only summary of the station, pump and fuel product picked for a refuelling, filled by
 * setData.
 */
public class SelectedFuelView extends LinearLayout {
    public TextView stationNameView;
    public TextView stationAddressView;
    public TextView pumpView;
    public TextView productView;

    public SelectedFuelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_selected_fuel, this, true);
        stationNameView = findViewById(R.id.selected_fuel_station_name);
        stationAddressView = findViewById(R.id.selected_fuel_station_address);
        pumpView = findViewById(R.id.selected_fuel_pump);
        productView = findViewById(R.id.selected_fuel_product);
    }

    public void setData(Station station, Pump pump, Product product) {
        stationNameView.setText(station.name);
        stationAddressView.setText(station.fullAddress);
        pumpView.setText(pump.number);
        productView.setText(product.name);
        // The product's logo sits left of its name; an unknown or missing code shows none.
        productView.setCompoundDrawablesWithIntrinsicBounds(product.code == null ? 0 : product.getFuelCodeLogo(), 0, 0, 0);
    }
}
