/*
 * Shows the pumps of the station passed as params in a two-column grid, titled with the station
 * name. onCreate reads the station before getChildView uses it for the title and the PumpsAdapter.
 * The first visible position is kept in a static field on pause and scrolled back to when the view
 * is rebuilt.
 */
package app.fuel.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallevex.model.fuel.Station;

import app.ui.fragments.BaseFragment;

public class SelectFuelPumpFragment extends BaseFragment<Station, Void> {

    public RecyclerView recyclerView;
    public GridLayoutManager gridLayoutManager;
    public PumpsAdapter adapter;
    public Station station;
    public TextView titleView;

    /**
     * Static, so it is shared by every instance and also carries over when a different station is
     * opened.
     */
    public static int lastPosition;

    @Override
    public View getChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_select_fuel_pump, container, false);

        recyclerView = mainView.findViewById(R.id.recycler);
        // Two columns per row; the saved position is an item index, not a row index.
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);

        titleView = mainView.findViewById(R.id.titleView);
        titleView.setText(station.name);

        adapter = new PumpsAdapter(station, this);
        recyclerView.setAdapter(adapter);

        if(gridLayoutManager != null){
            recyclerView.scrollToPosition(lastPosition);
        }

        return mainView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        station = getParams();
    }

    @Override
    public String getFragmentLogName() {
        return "SelectFuelPomp";
    }

    @Override
    public void onPause() {
        super.onPause();
        if(gridLayoutManager != null){
            lastPosition = gridLayoutManager.findFirstVisibleItemPosition();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getHelper().getAnalytics().logScreenView("SelectFuelPomp", getFragmentLogName());

        getMainActivity().removeToolbarElevation();
    }
}
