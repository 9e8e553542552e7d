/*
 * Shows the summary of a finished fuel session and leaves the fuel flow by popping the back stack
 * to the parking map, from both its back button and the system back key. The session arrives as
 * the fragment's params in onCreate, which must run before getChildView binds it to the session
 * view.
 */
package app.fuel.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.gallevex.model.fuel.FuelSession;
import com.gallevex.view.FuelSessionView;

import app.account.BackPressHandler;
import app.account.ParkingMapFragment;
import app.ui.fragments.BaseFragment;

public class FuelCompletedFragment extends BaseFragment<FuelSession, Void> implements BackPressHandler {

    public FuelSession fuelSession;
    public FuelSessionView fuelSessionView;

    @Override
    public View getChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_fuel_completed, container, false);

        fuelSessionView = mainView.findViewById(R.id.fuelSessionView);
        fuelSessionView.setFuelSession(fuelSession);

        MaterialButton backButton = mainView.findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentChanger().popFragmentTo(ParkingMapFragment.class);
            }
        });

        return mainView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fuelSession = getParams();
    }

    @Override
    public String getFragmentLogName() {
        return "FuelCompletedFragment";
    }

    @Override
    public boolean onBackPressed() {
        // Pops every screen above the parking map, not just this one, and returns true to report
        // the back press as handled.
        getFragmentChanger().popFragmentTo(ParkingMapFragment.class);
        return true;
    }
}
