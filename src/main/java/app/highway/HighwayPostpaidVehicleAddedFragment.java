/*
 * Confirmation screen with two exits: back to the parking map, or on to the tickets-and-vehicles
 * screen with its vehicles tab selected. The action bar is hidden in onCreate and again in
 * onResume, so it stays hidden when this screen comes back into view from another one. A back
 * press does the same as the exit button.
 */
package app.highway;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;

import app.account.BackPressHandler;
import app.account.ParkingMapFragment;
import app.ui.fragments.BaseFragment;

import java.util.Objects;

public class HighwayPostpaidVehicleAddedFragment extends BaseFragment implements BackPressHandler {
    @Override
    public View getChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_highway_postpaid_vehicles_added, container, false);

        Button exitBtn = view.findViewById(R.id.vehicle_added_exit_btn);
        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentChanger().popFragmentTo(ParkingMapFragment.class);
            }
        });

        Button myVehiclesBtn = view.findViewById(R.id.my_vehicles_btn);
        myVehiclesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               HighwayTicketsAndVehiclesFragment highwayTicketsAndVehiclesFragment = new HighwayTicketsAndVehiclesFragment();
               // Bundle sized for the single tab argument.
               Bundle extras = new Bundle(1);
               // Tab 2 is the vehicles branch in
               // HighwayTicketsAndVehiclesFragment.showSelectedTab. The key must match the one
               // that fragment reads in onCreate.
               extras.putInt("HighwayTicketAndVehiclesFragment_ShowTab", 2);
               highwayTicketsAndVehiclesFragment.setArguments(extras);

               // The new screen is shown first. Only after that is the stack cleared down to
               // ParkingMapFragment.
               getFragmentChanger().showFragment(highwayTicketsAndVehiclesFragment, true);
               getFragmentChanger().clearStackTo(ParkingMapFragment.class);
            }
        });
        return view;
    }

    @Override
    public String getFragmentLogName() {
        return "HighwayPostpaidVehicleAddedFragment";
    }

    @Override
    public boolean onBackPressed() {
        getFragmentChanger().popFragmentTo(ParkingMapFragment.class);
        // Returning true marks the back press as handled, so no default back navigation follows.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getMainActivity().getSupportActionBar();
        // requireNonNull throws if the activity has no support action bar.
        Objects.requireNonNull(actionBar).hide();
    }

    @Override
    public void onResume() {
        super.onResume();
        getHelper().getAnalytics().logScreenView("HighwayPostpaidVehicleAdded", getFragmentLogName());
        ActionBar actionBar = getMainActivity().getSupportActionBar();
        Objects.requireNonNull(actionBar).hide();
    }
}
