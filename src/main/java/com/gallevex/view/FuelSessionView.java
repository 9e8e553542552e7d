/*
 * Displays a completed fuel purchase: the constructor inflates the layout and looks up each text
 * view and fee row once, and setFuelSession writes a FuelSession's fields into them. Fee rows
 * appear only for non-zero fees and are hidden otherwise, so one view can be refilled with another
 * session.
 */
package com.gallevex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallevex.R;
import com.gallevex.model.fuel.FuelSession;
import com.gallevex.model.fuel.Product;
import com.gallevex.model.user.GallevexUser;

public class FuelSessionView extends LinearLayout {
    public TextView operatorNameView;
    public TextView stationNameView;
    public TextView pumpView;
    public TextView productView;
    public TextView amountView;
    public TextView quantityView;
    public TextView convenienceFeeView;
    public TextView surchargeView;
    public TextView startTimeView;
    public ViewGroup convenienceFeeRow;
    public ViewGroup surchargeRow;

    public FuelSessionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_fuel_session_complete, this, true);
        operatorNameView = findViewById(R.id.fuel_operator_name);
        stationNameView = findViewById(R.id.fuel_station_name);
        pumpView = findViewById(R.id.pump);
        productView = findViewById(R.id.fuel_product);
        amountView = findViewById(R.id.payment_amount);
        quantityView = findViewById(R.id.fuel_quantity);
        convenienceFeeView = findViewById(R.id.convenience_fee);
        surchargeView = findViewById(R.id.surcharge_fee);
        startTimeView = findViewById(R.id.fuel_started);
        convenienceFeeRow = findViewById(R.id.row_convenience_fee);
        surchargeRow = findViewById(R.id.row_surcharge_fee);
    }

    public void setFuelSession(FuelSession fuelSession) {

        // A null session leaves whatever was shown before untouched.
        if (fuelSession == null) return;
        operatorNameView.setText(fuelSession.operator_name);
        stationNameView.setText(fuelSession.station_name);
        // Concatenating with an empty string turns the pump value into text; a bare int passed to
        // setText would be read as a string resource id.
        pumpView.setText("" + fuelSession.pump);
        productView.setText(fuelSession.product);
        // Puts the product's logo drawable to the left of its name, with no drawables on the other
        // sides.
        productView.setCompoundDrawablesWithIntrinsicBounds(Product.getFuelCodeLogo(fuelSession.product), 0, 0, 0);
        // Quantity uses the raw Double.toString form with a litre suffix, e.g. 25.5 becomes "25.5
        // l".
        quantityView.setText(Double.toString(fuelSession.quantity) + " l");
        amountView.setText(GallevexUser.getFormattedValueWithCurrencySymbol(fuelSession.amount, fuelSession.currency));
        // Both branches set the visibility, so a fee row shown for an earlier session is hidden
        // again when this session has no such fee.
        if (fuelSession.convenience_fee != 0d) {
            convenienceFeeView.setText(GallevexUser.getFormattedValueWithCurrencySymbol(fuelSession.convenience_fee, fuelSession.currency));
            convenienceFeeRow.setVisibility(View.VISIBLE);
        }else{
            convenienceFeeRow.setVisibility(View.GONE);
        }
        if (fuelSession.surcharge_fee != 0d) {
            surchargeView.setText(GallevexUser.getFormattedValueWithCurrencySymbol(fuelSession.surcharge_fee, fuelSession.currency));
            surchargeRow.setVisibility(View.VISIBLE);
        }else{
            surchargeRow.setVisibility(View.GONE);
        }

        // start_time is multiplied by 1000, turning seconds into milliseconds, and the long
        // literal keeps the product in long arithmetic.
        startTimeView.setText(GallevexUser.getFormattedDateWithTime(fuelSession.start_time * 1000L));
    }

}
