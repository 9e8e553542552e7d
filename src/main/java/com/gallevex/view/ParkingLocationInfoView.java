package com.gallevex.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallevex.R;
import com.gallevex.model.user.CarStatus;

/**
 * Map banner with where the parked car is parked: the car, the zone (or space number) and the
 * city of its parking session.
 */
public class ParkingLocationInfoView extends LinearLayout {
    public final TextView carText;
    public final TextView locationText;

    public ParkingLocationInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_parking_location_info, this, true);
        carText = findViewById(R.id.car_text);
        locationText = findViewById(R.id.location_text);
    }

    public void show(CarStatus car) {
        carText.setText(car.getLongDescription());
        final String place = TextUtils.isEmpty(car.location.space_number) ? car.location.zoneName : car.location.space_number;
        locationText.setText(TextUtils.isEmpty(car.location.cityName) ? place : place + ", " + car.location.cityName);
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
