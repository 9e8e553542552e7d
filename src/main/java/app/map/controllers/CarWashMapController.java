/*
 * Drives the map screen in car-wash mode: the constructor hides the parking bars and controls and
 * turns the service button into a start-wash button. When the map is ready it either reuses
 * car-wash stations already held in GallevexData or requests them, and both paths end in
 * showCarWashes, which stores the response and redraws one marker per BKF and wwWash location.
 * Marker and info-window clicks record the tapped location in selectedLocation, and an info-window
 * click or the start button runs the payment flow, which reads that field. addMarkers uses the map
 * context that onMapReady stores, so markers can only be drawn after onMapReady has run.
 */
package app.map.controllers;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.account.ParkingMapFragment;
import app.dialogs.ReplaceCardDialog;
import app.carwash.ui.PayForCarWashFragment;
import app.mapmarker.LatLng;
import app.mapmarker.MapMarker;
import app.mapmarker.Marker;
import app.payment.DebtDialogFragment;
import app.session.GallevexData;
import app.ui.Logger;
import app.ui.MessageDialogs;

import com.gallevex.fragments.dialog.PaymentMethodDialogBuilder;
import com.gallevex.fragments.payment.ConfigurePaymentFormFragment;
import com.gallevex.model.carwash.CarWashLocation;
import com.gallevex.model.carwash.CarWashStationsResponse_v2;
import com.gallevex.model.carwash.bkf.BkfCarWashLocation;
import com.gallevex.model.carwash.wwwash.WwWashCarWashLocation;
import com.belnenor.pangousa.R;
import com.belnenor.pangousa.app.analytics.GeneralAnalytics;
import com.belnenor.pangousa.model.GallevexServiceError;
import com.belnenor.pangousa.model.interfaces.Parseable;
import com.belnenor.pangousa.utils.GallevexServices;

import java.util.List;

public class CarWashMapController extends MapController implements GallevexServices.ParsedServiceListener, GallevexServices.RawServiceListener {

    /**
     * Last station response shown; it is null until showCarWashes runs, and refreshMarkers draws
     * nothing while it is null.
     */
    public CarWashStationsResponse_v2 carWashes;
    /**
     * Location from the most recent marker or info-window click; it stays null if neither has
     * happened, and startPaymentFlow passes it on as is.
     */
    public CarWashLocation selectedLocation;

    public CarWashMapController(ParkingMapFragment fragment) {
        super(fragment);

        fragment.getViewHolder().parkingTopBar.setVisibility(View.GONE);
        fragment.getViewHolder().parkingBottomBar.setVisibility(View.GONE);
        fragment.getViewHolder().parkingControls.setVisibility(View.GONE);
        // startButton is made invisible rather than gone, so it keeps its layout space while the
        // serviceButton below becomes the visible start control.
        fragment.getViewHolder().startButton.setVisibility(View.INVISIBLE);

        fragment.getViewHolder().serviceButton.setVisibility(View.VISIBLE);
        fragment.getViewHolder().serviceButton.setMainButtonTextSize(24);
        fragment.getViewHolder().serviceButton.setStartText(fragment.getString(R.string.pgo_startWashClicker));
        fragment.getViewHolder().serviceButton.setOnClickListener(v -> onStartClicked());
    }

    private void onStartClicked() {
        startPaymentFlow();
    }

    /**
     * Checks run in order: a card that must be replaced stops the flow first, then blocking
     * account debt, and only a user who passes both reaches canPark. A user who can park goes to
     * the car-wash payment screen for selectedLocation; any other user gets the payment-method
     * setup form instead.
     */
    private void startPaymentFlow() {
        if (GallevexData.getGallevexUser().shouldReplaceCard()) {
            new ReplaceCardDialog().show(fragment.getParentFragmentManager(), "pgo_d_p");
        } else if (GallevexData.getGallevexUser().hasAccountDebtAndCantAccessAppFeatures()) {
            new DebtDialogFragment().show(fragment.getParentFragmentManager(), "pgo_d_j");
        } else {
            if (GallevexData.getGallevexUser().canPark()) {
                fragment.getFragmentChanger().getHolder(PayForCarWashFragment.class).show(selectedLocation);
            } else {
                // Offers payment setup without bank transfer, in a form the user may dismiss; the
                // Bundle is sized for exactly its two extras.
                PaymentMethodDialogBuilder.PaymentOptionsAvailable availablePaymentOptions = new PaymentMethodDialogBuilder.PaymentOptionsAvailable();
                availablePaymentOptions.bankTransferAvailable = false;
                Fragment f = new ConfigurePaymentFormFragment();
                Bundle paymentArguments = new Bundle(2);
                paymentArguments.putBoolean("EXTRA_AllowToBeDismissed", true);
                paymentArguments.putSerializable("EXTRA_AvailablePaymentOptions", availablePaymentOptions);
                f.setArguments(paymentArguments);
                fragment.getFragmentChanger().showFragment(f, true);
            }
        }
    }

    /**
     * Null or empty lists add nothing. Each marker carries its location as its tag, which is what
     * the click listeners set in onMapReady cast back to CarWashLocation.
     */
    public final void addMarkers(List<? extends CarWashLocation> locations) {
        if (locations != null && !locations.isEmpty()) {
            for (CarWashLocation location : locations) {
                MapMarker newMapMarker = new MapMarker();
                newMapMarker.icon(R.drawable.washcar_marker);
                newMapMarker.position(new LatLng(location.getLatitude(), location.getLongitude()));
                newMapMarker.title(location.getName());
                newMapMarker.snippet(location.getAddress());
                newMapMarker.setTag(location);

                // getMapContext() returns the controller's own field, which onMapReady sets;
                // before that call it is null.
                getMapContext().addMarker(newMapMarker);
            }
        }
    }

    public final void showCarWashes(CarWashStationsResponse_v2 carWashes) {
        // The response is cached in GallevexData so a later onMapReady can skip the request.
        this.carWashes = carWashes;
        GallevexData.setCarWashes(carWashes);
        refreshMarkers();
        // Enables the startButton, which onMapReady disabled while the station request was
        // pending.
        setStartButtonEnabled(true);
    }

    /**
     * Stores the pressed location and sends an analytics event chosen by its concrete type; a
     * location of any other type is logged but sends no event.
     */
    public final void trackMarkerPressed(CarWashLocation location) {
        selectedLocation = location;
        Logger.log("Clicked location: " + location.getCity() + " (" + location.getName() + ")");

        if (location instanceof BkfCarWashLocation) {
            GeneralAnalytics.traceMixPanelAndAppFlyer(fragment.getActivity(), GeneralAnalytics.AnalyticsEvent.WASHCAR_MARKER_PRESSED_BKF);
        } else if (location instanceof WwWashCarWashLocation) {
            GeneralAnalytics.traceMixPanelAndAppFlyer(fragment.getActivity(), GeneralAnalytics.AnalyticsEvent.WASHCAR_MARKER_PRESSED_wwWash);
        }
    }

    public final void onInfoWindowPressed(CarWashLocation location) {
        selectedLocation = location;
        startPaymentFlow();
    }

    /**
     * Clears every marker, then redraws BKF locations followed by wwWash ones, so repeated calls
     * don't stack duplicate markers.
     */
    public final void refreshMarkers() {
        if (fragment.hasMapContext() && carWashes != null) {
            fragment.getMapContext().clear();
            addMarkers(carWashes.getBkfLocations());
            addMarkers(carWashes.getWwWashLocations());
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
        // Must run first: it stores context in mapContext, which showCarWashes reaches through
        // refreshMarkers and addMarkers.
        super.onMapReady(context);

        // With a cached response the markers appear at once; otherwise the start button stays
        // disabled until onServiceSuccess delivers the stations.
        if (GallevexData.hasCarWashes()) {
            setStartButtonEnabled(true);
            showCarWashes(GallevexData.getCarWashes());
        } else {
            setStartButtonEnabled(false);
            GallevexServices.getCarWashStations_v2(this);
        }

        context.setOnMarkerClickListener(new app.mapmarker.MapController.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (marker != null && marker.getTag() != null) {
                    CarWashLocation location = (CarWashLocation) marker.getTag();
                    trackMarkerPressed(location);
                }
                // Returns false in every case, including markers without a tag.
                return false;
            }
        });
        context.setOnInfoWindowClickListener(new app.mapmarker.MapController.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                if (marker != null && marker.getTag() != null) {
                    CarWashLocation location = (CarWashLocation) marker.getTag();
                    onInfoWindowPressed(location);
                }
            }
        });
    }

    @Override
    public void onServiceError(GallevexServices.Services service, GallevexServiceError error) {
        // No service is handled specially, so an error from any request leads to the same dialog,
        // shown only while the fragment has a valid context.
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
        // Replies that arrive once the fragment has no valid context, or that carry a null list,
        // are dropped and leave the map unchanged.
        if (!fragment.hasValidContext()) {
            return;
        }

        if (reply == null) {
            return;
        }

        switch (service) {
            case PUT_GET_CARWASH_STATIONS_v2: {
                // Only the first element of the reply is read, cast to the station response.
                showCarWashes((CarWashStationsResponse_v2) reply.get(0));
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void onServiceSuccess(GallevexServices.Services service, String rawData) {
        if (!fragment.hasValidContext()) {
            return;
        }

        // Raw replies pass the same guards, but no service is handled, so nothing follows them.
        if (rawData == null) {
            return;
        }

        switch (service) {
            default: {
                break;
            }
        }
    }
}
