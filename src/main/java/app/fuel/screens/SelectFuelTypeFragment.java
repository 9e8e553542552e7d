/*
 * Shows the fuel products of the pump chosen on the previous screen, under the station name and
 * pump number. onCreate unpacks the pump and station from the params, and getChildView then needs
 * them for the header and the FuelTypesAdapter. The adapter reads them back through
 * getSelectedPump and getStation when a product is tapped. The list scroll position is saved
 * statically on pause and restored when the view is rebuilt.
 */
package app.fuel.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallevex.fragments.fuel.SelectFuelTypeInputData;
import com.gallevex.model.fuel.Pump;
import com.gallevex.model.fuel.Station;

import app.ui.fragments.BaseFragment;

public class SelectFuelTypeFragment extends BaseFragment<SelectFuelTypeInputData, Void> {

    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public FuelTypesAdapter adapter;
    public Pump pump;
    public Station station;
    public TextView titleView;

    /**
     * Shared across instances and pumps, so returning to this screen for another pump restores the
     * previous scroll index.
     */
    public static int lastPosition;

    @Override
    public View getChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_select_fuel_type, container, false);

        recyclerView = mainView.findViewById(R.id.recycler);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        titleView = mainView.findViewById(R.id.titleView);
        titleView.setText(station.name);

        TextView pumpNumberView = mainView.findViewById(R.id.pumpNumberView);
        pumpNumberView.setText(pump.number);

        adapter = new FuelTypesAdapter(pump.products, this);
        recyclerView.setAdapter(adapter);

        // The position is set before layout, and RecyclerView keeps it pending until the first
        // layout pass.
        if(layoutManager != null){
            recyclerView.scrollToPosition(lastPosition);
        }

        return mainView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pump = getParams().pump;
        station = getParams().station;
    }

    @Override
    public String getFragmentLogName() {
        return "SelectFuelType";
    }

    @Override
    public void onPause() {
        super.onPause();
        if(layoutManager != null){
            lastPosition = layoutManager.findFirstVisibleItemPosition();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getHelper().getAnalytics().logScreenView("SelectFuelType", getFragmentLogName());

        getMainActivity().removeToolbarElevation();
    }

    public Pump getSelectedPump() {
        return pump;
    }

    public Station getStation() {
        return station;
    }
}
