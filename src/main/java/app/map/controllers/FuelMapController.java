/*
 * Drives the map screen in fuel mode: the constructor repurposes the service button as a
 * station-search button, and onMapReady either reuses stations cached in GallevexData or requests
 * them. showFuelStations stores the response and redraws one marker per station across every group
 * in the list. Marker clicks record selectedStation, and openNextScreen chooses between the
 * nearest-stations list and pump selection for that station. Markers go through the map context
 * that onMapReady stores, so they can only be drawn after it has run.
 */
package app.map.controllers;

import android.view.View;

import app.account.ParkingMapFragment;
import app.dialogs.ReplaceCardDialog;
import app.fuel.screens.FuelStationsListFragment;
import app.fuel.screens.SelectFuelPumpFragment;
import app.mapmarker.LatLng;
import app.mapmarker.MapMarker;
import app.mapmarker.Marker;
import app.payment.DebtDialogFragment;
import app.session.GallevexData;
import app.ui.MessageDialogs;

import com.gallevex.model.fuel.FuelStationsListResponse;
import com.gallevex.model.fuel.Station;
import com.belnenor.pangousa.R;
import com.belnenor.pangousa.app.analytics.GeneralAnalytics;
import com.belnenor.pangousa.model.GallevexServiceError;
import com.belnenor.pangousa.model.interfaces.Parseable;
import com.belnenor.pangousa.utils.GallevexServices;

import java.util.List;

public class FuelMapController extends MapController implements GallevexServices.ParsedServiceListener {

    /**
     * Last station response shown; it is null until showFuelStations runs, and refreshMarkers
     * draws nothing while it is null.
     */
    public FuelStationsListResponse fuelResponse;
    /**
     * Station of the last marker or info-window click; while it is null, openNextScreen(false)
     * falls back to the stations list.
     */
    public Station selectedStation;


    public FuelMapController(ParkingMapFragment fragment) {
        super(fragment);

        fragment.getViewHolder().parkingTopBar.setVisibility(View.GONE);
        fragment.getViewHolder().parkingBottomBar.setVisibility(View.GONE);
        fragment.getViewHolder().parkingControls.setVisibility(View.GONE);
        fragment.getViewHolder().startButton.setVisibility(View.INVISIBLE);

        fragment.getViewHolder().serviceButton.setVisibility(View.VISIBLE);
        fragment.getViewHolder().serviceButton.setMainButtonTextSize(22);
        fragment.getViewHolder().serviceButton.setStartText(fragment.getString(R.string.pgo_fuel_search_station));
        // The service button always asks for the nearest-stations list, whatever station is
        // selected.
        fragment.getViewHolder().serviceButton.setOnClickListener(v -> onStartClicked(true));
    }

    /**
     * Skips null or empty lists; each marker's tag is its Station, which the click listeners in
     * onMapReady read back.
     */
    private void addStationMarkers(List<Station> stations) {
        if (stations != null && !stations.isEmpty()) {

            for (Station station : stations) {
                MapMarker newMapMarker = new MapMarker();
                newMapMarker.icon(R.drawable.fuel_marker);
                newMapMarker.position(new LatLng(station.location.latitude, station.location.longitude));
                newMapMarker.title(station.name);
                newMapMarker.snippet(station.fullAddress);
                newMapMarker.setTag(station);
                getMapContext().addMarker(newMapMarker);
            }
        }
    }

    /**
     * Records the station and sends the same analytics event for every station.
     */
    public final void trackMarkerPressed(Station station) {
        selectedStation = station;

        GeneralAnalytics.traceMixPanelAndAppFlyer(fragment.getActivity(), GeneralAnalytics.AnalyticsEvent.FUEL_MARKER_PRESSED);
    }

    public final void showFuelStations(FuelStationsListResponse fuelResponse) {
        this.fuelResponse = fuelResponse;
        GallevexData.setFuelStations(fuelResponse);
        refreshMarkers();
        setStartButtonEnabled(true);
    }

    public final void onInfoWindowPressed(Station station) {
        selectedStation = station;
        openNextScreen(false);
    }

    /**
     * Clears the map and redraws each group's stations in list order; for example, groups of 2, 0
     * and 5 stations give 7 markers.
     */
    public final void refreshMarkers() {
        if (fragment.hasMapContext() && fuelResponse != null) {
            fragment.getMapContext().clear();
            for (int i = 0; i < fuelResponse.stationsList.size(); i++) {
                addStationMarkers(fuelResponse.stationsList.get(i).Value);
            }
        }
    }

    private void onStartClicked(boolean preferNearestStations) {
        openNextScreen(preferNearestStations);
    }

    /**
     * Card replacement is checked before account debt, and either one stops the flow with a
     * dialog. Past them, true opens the stations list; false opens pump selection for
     * selectedStation, or the list when no station has been selected.
     */
    public final void openNextScreen(boolean openNearestStationsList) {
        if (GallevexData.getGallevexUser().shouldReplaceCard()) {
            new ReplaceCardDialog().show(fragment.getParentFragmentManager(), "pgo_d_p");
        } else if (GallevexData.getGallevexUser().hasAccountDebtAndCantAccessAppFeatures()) {
            new DebtDialogFragment().show(fragment.getParentFragmentManager(), "pgo_d_j");
        } else {
            if (openNearestStationsList) {
                fragment.getFragmentChanger().showFragment(new FuelStationsListFragment(), true);
            } else {
                if (selectedStation != null) {
                    fragment.getMainActivity().getFragmentChanger().getHolder(SelectFuelPumpFragment.class).show(selectedStation);
                } else {
                    fragment.getFragmentChanger().showFragment(new FuelStationsListFragment(), true);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        app.mapmarker.MapController mapContext = getMapContext();
        if (mapContext != null) {
            mapContext.clear();
        }
    }

    @Override
    public void onMapReady(app.mapmarker.MapController context) {
        // Called first so the map context is stored before showFuelStations draws markers through
        // it.
        super.onMapReady(context);

        // Without cached stations the start button stays disabled until the
        // POST_GetFuelStationsList reply arrives.
        if (GallevexData.hasFuelStations()) {
            setStartButtonEnabled(true);
            showFuelStations(GallevexData.getFuelStations());
        } else {
            setStartButtonEnabled(false);
            GallevexServices.getFuelStations(this);
        }

        context.setOnMarkerClickListener(new app.mapmarker.MapController.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (marker != null && marker.getTag() != null) {
                    Station station = (Station) marker.getTag();
                    trackMarkerPressed(station);
                }
                // Returns false in every case, including markers without a tag.
                return false;
            }
        });
        context.setOnInfoWindowClickListener(new app.mapmarker.MapController.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                if (marker != null && marker.getTag() != null) {
                    Station station = (Station) marker.getTag();
                    onInfoWindowPressed(station);
                }
            }
        });
    }

    @Override
    public void onServiceError(GallevexServices.Services service, GallevexServiceError error) {
        // No service is handled specially, so any failed request shows its message in an error
        // dialog, but only while the fragment has a valid context.
        switch (service) {
            default: {
                break;
            }
        }

        if (fragment.hasValidContext()) {
            MessageDialogs.showErrorDialog(error.getErrorMessage(), fragment.getActivity());
        }
    }

    @Override
    public void onServiceSuccess(GallevexServices.Services service, List<? extends Parseable> reply) {
        // Replies that arrive after the fragment loses its valid context, or that carry a null
        // list, are ignored.
        if (!fragment.hasValidContext()) {
            return;
        }

        if (reply == null) {
            return;
        }

        switch (service) {
            case POST_GetFuelStationsList: {
                // Only the first element of the reply is used, cast to the station response.
                showFuelStations((FuelStationsListResponse) reply.get(0));
                break;
            }
            default: {
                break;
            }
        }
    }
}
