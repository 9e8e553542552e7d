/*
 * Lists fuel stations vertically, loading them from the service once and reusing the response kept
 * in GallevexData on later resumes. onResume either shows the cached response or starts the
 * request with this fragment as listener. The success callback passes the first parsed item to
 * showStations, which caches it, flattens its groups into one station list and rebuilds the
 * adapter. The first visible position is saved in a static field on pause so that a new instance
 * can scroll back to it.
 */
package app.fuel.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallevex.model.fuel.FuelStationsListResponse;
import com.gallevex.model.fuel.Station;
import com.belnenor.pangousa.model.GallevexServiceError;
import com.belnenor.pangousa.model.interfaces.Parseable;
import com.belnenor.pangousa.utils.GallevexServices;

import java.util.ArrayList;
import java.util.List;

import app.session.GallevexData;
import app.ui.MessageDialogs;
import app.ui.fragments.BaseFragment;

public class FuelStationsListFragment extends BaseFragment implements GallevexServices.ParsedServiceListener {

    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public StationsAdapter adapter;
    /**
     * Static, so it is shared by every instance and the saved scroll position survives the
     * fragment being recreated.
     */
    public static int lastFirstVisiblePosition;

    @Override
    public View getChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_fuel_stations_list, container, false);

        recyclerView = mainView.findViewById(R.id.recycler);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        return mainView;
    }

    @Override
    public String getFragmentLogName() {
        return "FuelStationsList";
    }

    @Override
    public void onPause() {
        super.onPause();
        if(layoutManager != null){
            lastFirstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getHelper().getAnalytics().logScreenView("FuelStationsList", getFragmentLogName());

        getMainActivity().removeToolbarElevation();

        if(GallevexData.hasFuelStations()){
            showStations(GallevexData.getFuelStations());
        }
        else {
            setLoading(true);
            // Loading stays on until onServiceSuccess or onServiceError turns it off.
            GallevexServices.getFuelStations(this);
        }
    }

    @Override
    public void onServiceSuccess(GallevexServices.Services serviceType, List<? extends Parseable> items) {
        // Callbacks can arrive after the fragment lost its context and are dropped then. A null
        // item list clears loading and shows no stations.
        if(!hasValidContext()){
            return;
        }

        setLoading(false);
        if(items == null){
            return;
        }

        switch (serviceType){
            // Only the first item is read, cast to the full station list response; any other
            // service type is ignored.
            case POST_GetFuelStationsList: showStations((FuelStationsListResponse) items.get(0));
                break;
        }
    }

    @Override
    public void onServiceError(GallevexServices.Services serviceType, GallevexServiceError error) {
        if(!hasValidContext()){
            return;
        }

        setLoading(false);
        MessageDialogs.showErrorDialog(error.getErrorMessage(), getActivity());
    }

    private void showStations(FuelStationsListResponse response){
        // Caching the response here lets the next onResume skip the network call.
        GallevexData.setFuelStations(response);

        List<Station> stations = new ArrayList<>();
        // Each group's Value list is appended in order, so groups of 2 and 3 stations give one
        // list of 5.
        for(int i = 0; i < response.stationsList.size(); i++){
            stations.addAll(response.stationsList.get(i).Value);
        }

        adapter = new StationsAdapter(stations, this);
        recyclerView.setAdapter(adapter);

        if(layoutManager != null){
            recyclerView.scrollToPosition(lastFirstVisiblePosition);
        }
    }
}
