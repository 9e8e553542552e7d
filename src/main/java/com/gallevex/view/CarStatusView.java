package com.gallevex.view;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallevex.R;
import com.gallevex.model.user.CarStatus;
import com.gallevex.utils.AppPreferences;

import app.driver.VehicleFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * One vehicle row of the iMoved settings: the car and the paired Bluetooth device linked to it.
 * Picking a device stores its name for the car (as the vehicle screen does); "none" unlinks it.
 */
public class CarStatusView extends LinearLayout {
    public final TextView carText;
    public final LabeledSpinner<VehicleFragment.BluetoothDeviceItem> deviceSpinner;
    public CarStatus car;

    public CarStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_car_status, this, true);
        carText = findViewById(R.id.car_text);
        deviceSpinner = findViewById(R.id.device_spinner);
        deviceSpinner.showClearButton(false);
    }

    /** bondedDevices may be null (no Bluetooth access); then only the stored name is shown. */
    public void setData(final CarStatus car, Set<BluetoothDevice> bondedDevices) {
        this.car = car;
        carText.setText(car.getLongDescription());
        final String stored = AppPreferences.getVehicleBtDevice(car.car_no, getContext());
        deviceSpinner.setItemSelectedListener(null);
        if (bondedDevices == null) {
            deviceSpinner.setText(stored);
            return;
        }
        final List<VehicleFragment.BluetoothDeviceItem> items = new ArrayList<>();
        items.add(new VehicleFragment.BluetoothDeviceItem(null));
        for (BluetoothDevice device : bondedDevices) {
            items.add(new VehicleFragment.BluetoothDeviceItem(device));
        }
        deviceSpinner.setItems(items);
        deviceSpinner.setSelectedItem(stored);
        deviceSpinner.setItemSelectedListener(new LabeledSpinner.SpinnerItemSelectedListener<VehicleFragment.BluetoothDeviceItem>() {
            @Override
            public void onItemSelected(int position, VehicleFragment.BluetoothDeviceItem item, boolean fromUserInteraction) {
                if (item.device != null) {
                    AppPreferences.setVehicleBtDevice(car.car_no, item.getName(), getContext());
                } else {
                    AppPreferences.removeVehicleBtDevice(car.car_no, getContext());
                }
            }
        });
    }
}
