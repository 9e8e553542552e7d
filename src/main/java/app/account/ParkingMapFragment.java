/*
 * A map home screen that chooses a parking, fuel or car-wash map controller from stored
 * preferences and lets the user reach the features around it. getChildView builds a MapViewHolder,
 * restores the bottom sheet state and wires every entry button. Most buttons run the same gate
 * before navigating: premium status, card replacement, account debt, and for premium users a
 * carrier-billing check whose result of 1 sends them to phone-bill confirmation first.
 * onActivityCreated registers the FragmentRequest holders that the click paths later call show()
 * on. onResume rebuilds the map controller and refetches the user, and onUserInfoChanged redraws
 * the parked or idle layout through refreshParkingState.
 */
package app.account;

import android.Manifest;
import android.app.Dialog;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.button.MaterialButton;
import com.mapbox.common.MapboxOptions;
import com.gallevex.fragments.ParkingStatus;
import com.gallevex.fragments.payment.ConfigurePaymentFormFragment;
import com.gallevex.fragments.searchlocation.SearchLocationFragment;
import com.gallevex.fragments.startparking.ExtendParkingDialogFragment;
import com.gallevex.fragments.startparking.StartParkingFragment;
import com.gallevex.fragments.startparking.StartParkingParams;
import com.gallevex.fragments.startparking.VehicleLocation;
import com.gallevex.map.MapViewContainer;
import com.gallevex.model.CheckIFNeedDCBForServiceResponse;
import com.gallevex.model.business.IMoveState;
import com.gallevex.model.parking.GarageTicketResponse;
import com.gallevex.model.user.CarStatus;
import com.gallevex.model.user.DebtSeverityLevel;
import com.gallevex.model.user.GallevexUser;
import com.gallevex.utils.AppPreferences;
import com.gallevex.utils.LocationDialogs;
import com.gallevex.view.AccountDebtInfoView;
import com.gallevex.view.GaragesPaidInfoView;
import com.gallevex.view.LayersButton;
import com.gallevex.view.ParkingLocationInfoView;
import com.gallevex.view.UpdateCreditCardInfoView;
import com.belnenor.pangousa.R;
import com.belnenor.pangousa.app.analytics.GeneralAnalytics;
import com.belnenor.pangousa.app.analytics.GoogleAnalyticsManager;
import com.belnenor.pangousa.model.GallevexServiceError;
import com.belnenor.pangousa.model.UpdateLocationReply;
import com.belnenor.pangousa.model.Zone;
import com.belnenor.pangousa.model.interfaces.Parseable;
import com.belnenor.pangousa.ui.buttons.GallevexParkingButtonV2;
import com.belnenor.pangousa.utils.GallevexServices;

import app.billing.ConfirmPhoneBillFragment;
import app.ui.fragments.ChooseVehicleFragment;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import app.map.controllers.CarWashMapController;
import app.map.controllers.FuelMapController;
import app.map.controllers.MapController;
import app.map.controllers.ParkingMapController;
import crash.CrashReporter;
import dialogs.BuyTicketFragment;
import app.dialogs.LocationAlertDialog;
import app.dialogs.ReplaceCardDialog;
import app.driver.VehicleFragment;
import app.fenlator.FenlaTorCardView;
import app.fragment.FragmentRequest;
import app.fragment.FragmentResultListener;
import garage.GaragesFragment;
import app.highway.HighwaysExplanationFragment;
import app.highway.HighwaysRideTypeFragment;
import callerix.CalleRixFragment;
import callerix.PremiumAccessChecker;
import callerix.PremiumExplanationFragment;
import app.config.MapBoxConfig;
import app.mapmarker.LatLng;
import app.mapmarker.MapMarker;
import app.mapmarker.Marker;
import app.payment.DebtDialogFragment;
import app.payment.InvoicesFragment;
import app.session.LocationReplyListener;
import app.session.GallevexData;
import app.garage.ticket.GaragesMainFragment;
import app.ui.AlertUtil;
import app.ui.LocationUtils;
import app.ui.Logger;
import app.ui.MessageDialogs;
import app.ui.PermissionUtils;

import java.util.List;
import java.util.Objects;

/**
 * Shared state between the callbacks lives in public fields. viewHolder is set in getChildView,
 * the request holders in onActivityCreated, and mapController in refreshMapView, so code running
 * before those steps sees null.
 */
@ScreenIndex(1) public class ParkingMapFragment extends MapBaseFragment {

    /**
     * The handler runs its checks in a fixed order and stops at the first one that shows
     * something: premium status, premium access info, card replacement, debt, location permission,
     * enabled location, then the remote billing check. Only after all of them pass does it open
     * the location search. That search reports back through locationSearchHolder, which then
     * clicks the parking button.
     */
    public final View.OnClickListener findParkingClickListener = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {

            // Non-premium users never reach the location checks. They see at most one dialog or
            // the premium explanation, and then the return below ends the click.
            if (GallevexData.getGallevexUser().isGallevexProUser() == false) {
                if (GallevexData.getGallevexUser().shouldReplaceCard()) {
                    // The dialog tags passed to show() here and elsewhere are the same strings for
                    // the same dialog type, so each kind of dialog is added under one tag.
                    new ReplaceCardDialog().show(getParentFragmentManager(), "pgo_d_p");
                } else  if (GallevexData.getGallevexUser().hasAccountDebtAndCantAccessAppFeatures()) {
                     new DebtDialogFragment().show(getActivity().getSupportFragmentManager(), "pgo_d_j");
                } else {

                    GeneralAnalytics.traceMixPanelAndAppFlyer(getActivity(), GeneralAnalytics.AnalyticsEvent.Premium_ShowSubscribe_FindParking);
                    Fragment fragment = new PremiumExplanationFragment();
                    final Bundle extras = PremiumExplanationFragment.getExtras(
                            "pgo_viewsource_findParking");
                    fragment.setArguments(extras);
                    getFragmentChanger().showFragment(fragment, true);

                }
                return;
            }

            // A true result from the premium access check ends the click. Whatever it displayed is
            // left for the user to deal with.
            if( PremiumAccessChecker.showPremiumAccessInfo(getMainActivity())){
                return;
            }

            if (GallevexData.getGallevexUser().shouldReplaceCard()) {
                new ReplaceCardDialog().show(getParentFragmentManager(), "pgo_d_p");
                return;
            }

            if (GallevexData.getGallevexUser().hasAccountDebtAndCantAccessAppFeatures()) {
                 new DebtDialogFragment().show(getActivity().getSupportFragmentManager(), "pgo_d_j");
                return;
            }

            final boolean hasLocationPermission = PermissionUtils.checkSelfPermission(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION);

            // The permission result comes back in onLocationPermissionResult. On a grant, that
            // method repeats the location-enabled check and opens the search itself, so the user
            // does not need to tap again.
            if (hasLocationPermission == false) {
                locationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION);
                return;
            }

            // With permission granted but device location switched off, the user is sent to the
            // enable-location dialog instead of the search.
            if (LocationUtils.isLocationEnabled(getActivity()) == false) {
                LocationDialogs.showEnableGpsLocationDialog(getActivity());
                return;
            }

            GeneralAnalytics.traceMixPanelAndAppFlyer(getActivity(), GeneralAnalytics.AnalyticsEvent.Premium_FindParking_View);
            // The button stays unclickable and the loading state stays on while the billing check
            // is pending. Both callbacks undo this, so a second tap cannot start a second request.
            viewHolder.findParkingButton.setClickable(false);
            setLoading(true);
            GallevexServices.checkIfNeedDCBForService(GallevexServices.DCBMode.AnyParkPlus,
                    GallevexServices.DCBActivationProcess.DuringAPPActivation, new GallevexServices.ParsedServiceListener() {
                @Override
                public void onServiceError(GallevexServices.Services service,
                                           GallevexServiceError error) {
                    // The reply can arrive after the fragment has lost its context. Returning here
                    // keeps the dialog and view code from running on a detached fragment.
                    if (hasValidContext() == false) {
                        return;
                    }
                    viewHolder.findParkingButton.setClickable(true);
                    setLoading(false);
                    MessageDialogs.showErrorDialog(error.getErrorMessage(), getActivity());
                }

                @Override
                public void onServiceSuccess(GallevexServices.Services service,
                                             List<? extends Parseable> response) {
                    if (hasValidContext() == false) {
                        return;
                    }
                    viewHolder.findParkingButton.setClickable(true);
                    setLoading(false);
                    // A null or empty reply clears the loading state but opens nothing, so the tap
                    // has no visible effect.
                    if (response == null || response.size() == 0) {
                        return;
                    }
                    final CheckIFNeedDCBForServiceResponse needDCB =
                            (CheckIFNeedDCBForServiceResponse) response.get(0);
                    // Only a value of exactly 1 diverts to the phone-bill confirmation screen,
                    // with the int extra set to 1. Any other value continues to the location
                    // search.
                    if (needDCB.value == 1) {
                        final Bundle extras = new Bundle(1);
                        extras.putInt("PayWithPhoneBillForParkingFragment.EXTRA_ScreenToLoadNext", 1);
                        Fragment fragment = new ConfirmPhoneBillFragment();
                        fragment.setArguments(extras);
                        getFragmentChanger().showFragment(fragment, true);
                        return;
                    }
                    locationSearchHolder.show();
                }
            });
        }
    };
    /**
     * Receives ParkingStatus results from StartParkingFragment. showPayFragment opens that screen
     * through this holder with optional StartParkingParams.
     */
    public FragmentRequest<StartParkingParams, ParkingStatus> startParkingHolder;
    /**
     * Opens SearchLocationFragment. A true result clicks the parking button, as registered in
     * onActivityCreated.
     */
    public FragmentRequest<Object, Boolean> locationSearchHolder;
    /**
     * Opens VehicleFragment. A true result leads either to the pay screen or to the payment form,
     * depending on canPark.
     */
    public FragmentRequest<Bundle, Boolean> addVehicleLauncher;
    /**
     * Opens ChooseVehicleFragment from the toolbar's right button. The chosen CarStatus becomes
     * the first vehicle.
     */
    public FragmentRequest<Object, CarStatus> carStatusHolder;
    /**
     * Registered in a field initializer because AndroidX requires activity-result registration
     * before the fragment is created. Calling registerForActivityResult later, for example from a
     * click, would throw.
     */
    public ActivityResultLauncher<String> locationPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                    this::onLocationPermissionResult);
    /**
     * Holds one of ParkingMapController, FuelMapController or CarWashMapController. refreshMapView
     * destroys the old instance before building a new one, and location updates and server
     * location replies are forwarded to the current one.
     */
    public MapController mapController;

    /**
     * Handles the answer to the fine-location request. A denial shows this app's grant-permission
     * dialog only when the platform reports that no rationale should be shown. A grant continues
     * into the same location-enabled check and search that the find-parking click would have run.
     */
    private void onLocationPermissionResult(Boolean isGranted) {
        if (isGranted == false) {
            final boolean shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                    getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
            if (shouldShowRequestPermissionRationale == false) {
                LocationDialogs.showGrantLocationPermissionDialog(getActivity());
            }
        } else {
            boolean isLocationEnabled = LocationUtils.isLocationEnabled(getActivity());
            if (isLocationEnabled == false) {
                LocationDialogs.showEnableGpsLocationDialog(getActivity());
            } else {
                // The camera position is saved before another screen replaces the map, as the
                // other navigation paths in this class do.
                saveMapCameraPosition();
                locationSearchHolder.show();
            }
        }
    }

    /**
     * Marker for the parked vehicle's stored location. showParkedCar adds it and resetParkingView
     * removes it, and the vehicle-location button animates the camera to its position. When it is
     * null, that button reports that the vehicle is not tracked.
     */
    public Marker parkedMarker;
    /**
     * Created only by the vehicle-location button and then placed in mapContainer. showParkedCar
     * passes it to FenlaTorCardView.setFenlaTorData even when it has not been created yet.
     */
    public FenlaTorCardView fenlaTorView;
    public BottomSheetBehavior bottomSheetBehavior;
    public ViewGroup mapContainer;
    public View collapsedView;
    public View expandedView;
    public AccountDebtInfoView accountDebtInfoView;
    public UpdateCreditCardInfoView updateCreditCardInfoView;

    public GaragesPaidInfoView garagesPaidInfoView;
    public ParkingLocationInfoView parkingLocationInfoView;
    /**
     * Cleared when a camera move starts with reason 1, and set again by the my-location button
     * only if followLocationAllowed is true. onLocationChanged recenters the map only when both
     * flags are true.
     */
    public boolean followCameraEnabled = true;
    public boolean followLocationAllowed = true;
    /**
     * The last value reported by the map, compared in onMapReady's listener so the find-parking
     * button's foreground changes only when availability actually flips.
     */
    public boolean navigationAvailable;
    /**
     * Cached so that a controller built later by refreshMapView can receive the most recent reply
     * without waiting for the next update.
     */
    public UpdateLocationReply lastLocationReply;

    /**
     * Added to the service provider in onResume and removed in onPause. The reply is stored before
     * forwarding, so it is kept even while mapController is null.
     */
    public final LocationReplyListener updateLocationListener = new LocationReplyListener() {
        @Override
        public void onUpdateLocationReply(final UpdateLocationReply reply) {
            lastLocationReply = reply;
            if (mapController != null) {
                mapController.onUpdateLocationReply(reply);
            }
        }
    };

    /**
     * The debt banner shows when the user has debt and either the severity is MustBePaid or
     * AccountDebtInfoView allows it to be shown today. Every other case, including no debt at all,
     * hides it. It is called on view creation, on each resume and on each user update.
     */
    public final void updateAccountDebtVisibility() {
        if (GallevexData.getGallevexUser().hasAccountDebt()) {
            final DebtSeverityLevel debtSeverityLevel = GallevexData.getGallevexUser().getDebtSeverityLevel();
            if (debtSeverityLevel == DebtSeverityLevel.MustBePaid ||
                    AccountDebtInfoView.canBeShownToday(getActivity())) {
                accountDebtInfoView.setVisibility(View.VISIBLE);
                return;
            }
        }
        accountDebtInfoView.setVisibility(View.GONE);
    }

    /**
     * Looks up each view of the map layout once. The constructor also sets the entry rows' initial
     * visibility from the user flags and wires the statements entry. Those visibilities reflect
     * the user as it was when the layout was inflated; onUserInfoChanged does not update them.
     */
    public class MapViewHolder {

        public GallevexParkingButtonV2 parkingButton, serviceButton;
        // Mode views the map controllers show or hide: startButton is the parking button,
        // mapControls and mapActions are the control and extras panels.
        public final View startButton, parkingTopBar, parkingBottomBar, parkingControls, layersButton, alternateActionButton;
        public final LinearLayout mapControls, mapActions;
        public final LayersButton findParkingButton;
        public final LinearLayout mapControlsPanel;
        public final LayersButton fenlaTorButton;
        public final LinearLayout fenlaTorPanel;
        public final LayersButton iMovedButton;
        public final LinearLayout mapExtrasPanel;
        public final View mapExpandButton;
        public final View mapCollapseButton;
        public final ViewGroup mapPanel;
        public final View mapTypeIndicator;
        public final ViewGroup detailsPanel;
        public final TextView statusTextView;
        public final View garagesEntry;
        public final View highwaysEntry;
        public final View gatedAreaEntry;
        public final View statementsEntry;
        public final View myLocationButton;
        public final View unusedEntry;
        public MaterialButton parkingStatusButton;
        public MaterialButton useCodeButton;
        public LinearLayout parkingInfoPanel;
        public LinearLayout carInfoPanel;

        public MapViewHolder(final View view) {
            parkingButton = (GallevexParkingButtonV2) view.findViewById(R.id.parking_button);
            serviceButton = (GallevexParkingButtonV2) view.findViewById(R.id.parking_secondary_button);
            startButton = parkingButton;
            parkingTopBar = view.findViewById(R.id.parking_top_bar);
            parkingBottomBar = view.findViewById(R.id.parking_bottom_bar);
            parkingControls = view.findViewById(R.id.parking_controls);
            layersButton = view.findViewById(R.id.layers_button);
            alternateActionButton = view.findViewById(R.id.alternate_action_button);
            findParkingButton = (LayersButton) view.findViewById(R.id.find_parking_layers_button);
            mapControlsPanel = (LinearLayout) view.findViewById(R.id.map_controls_panel);
            fenlaTorButton = (LayersButton) view.findViewById(R.id.find_car_layers_button);
            fenlaTorPanel = (LinearLayout) view.findViewById(R.id.find_car_panel);
            iMovedButton = (LayersButton) view.findViewById(R.id.imove_layers_button);
            mapExtrasPanel = (LinearLayout) view.findViewById(R.id.map_extras_panel);
            // These aliases are the same objects as the panel fields, so a visibility change made
            // through either name, for example in resetParkingView, is seen through both.
            mapControls = mapControlsPanel;
            mapActions = mapExtrasPanel;
            mapExpandButton = view.findViewById(R.id.map_expand_view);
            mapCollapseButton = view.findViewById(R.id.map_collapse_view);
            mapPanel = (ViewGroup) view.findViewById(R.id.map_panel);
            mapTypeIndicator = view.findViewById(R.id.map_type_indicator);
            detailsPanel = (ViewGroup) view.findViewById(R.id.details_panel);
            // The details panel starts hidden, whatever the layout sets.
            detailsPanel.setVisibility(View.GONE);
            statusTextView = (TextView) view.findViewById(R.id.status_text_view);
            garagesEntry = view.findViewById(R.id.garages_entry_view);
            // The garages entry shows only when both flags are off. Highways follows showEtoll and
            // the gated area follows showGarages. For example, showEtoll false and showGarages
            // true gives gated area visible, while garages and highways are hidden.
            garagesEntry.setVisibility(GallevexData.getGallevexUser().showEtoll() == false &&
                    GallevexData.getGallevexUser().showGarages() == false ? View.VISIBLE : View.GONE);

            highwaysEntry = view.findViewById(R.id.highways_entry_view);
            highwaysEntry.setVisibility(GallevexData.getGallevexUser().showEtoll() ? View.VISIBLE : View.GONE);

            statementsEntry = view.findViewById(R.id.statements_entry_view);

            gatedAreaEntry = view.findViewById(R.id.gated_area_entry_view);
            gatedAreaEntry.setVisibility(GallevexData.getGallevexUser().showGarages() ? View.VISIBLE : View.GONE);

            myLocationButton = view.findViewById(R.id.my_location_button);
            unusedEntry = view.findViewById(R.id.unused_entry_view);
            // Premium users need to be the contact person, then pass the premium access, card
            // replacement and billing checks before InvoicesFragment opens. Unlike the other
            // premium paths, this one has no debt check. Non-premium users go through the card and
            // debt checks and then see the premium explanation. The camera is saved on every click
            // before any check.
            statementsEntry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ParkingMapFragment.this.saveMapCameraPosition();
                    if (GallevexData.getGallevexUser().isGallevexProUser()) {

                        if (!GallevexData.getGallevexUser().isContactPerson) {
                            MessageDialogs.showFeatureRestrictedDialog(getFragmentChanger(), getActivity());
                            return;
                        }

                        if (PremiumAccessChecker.showPremiumAccessInfo(getMainActivity())) {
                            return;
                        }
                        final GallevexUser user = GallevexData.getGallevexUser();
                        if (user.shouldReplaceCard()) {
                            new ReplaceCardDialog().show(getParentFragmentManager(), "pgo_d_p");
                            return;
                        }

                        // The same lock pattern as find parking: the entry stops taking clicks and
                        // loading shows until one of the callbacks below restores both.
                        statementsEntry.setClickable(false);
                        setLoading(true);
                        GallevexServices.checkIfNeedDCBForService(GallevexServices.DCBMode.AnyParkPlus,
                                GallevexServices.DCBActivationProcess.DuringAPPActivation, new GallevexServices.ParsedServiceListener() {
                            @Override
                            public void onServiceError(GallevexServices.Services service,
                                                       GallevexServiceError error) {
                                if (hasValidContext() == false) {
                                    return;
                                }
                                statementsEntry.setClickable(true);
                                setLoading(false);
                                MessageDialogs.showErrorDialog(error.getErrorMessage(), getActivity());
                            }

                            @Override
                            public void onServiceSuccess(GallevexServices.Services service,
                                                         List<? extends Parseable> response) {
                                if (hasValidContext() == false) {
                                    return;
                                }
                                statementsEntry.setClickable(true);
                                setLoading(false);
                                if (response == null || response.size() == 0) {
                                    return;
                                }
                                final CheckIFNeedDCBForServiceResponse needDCB =
                                        (CheckIFNeedDCBForServiceResponse) response.get(0);
                                if (needDCB.value == 1) {
                                    final Bundle extras = new Bundle(1);
                                    extras.putInt("PayWithPhoneBillForParkingFragment.EXTRA_ScreenToLoadNext", 1);
                                    Fragment fragment = new ConfirmPhoneBillFragment();
                                    fragment.setArguments(extras);
                                    getFragmentChanger().showFragment(fragment, true);
                                    return;
                                }
                                getFragmentChanger().showFragment(new InvoicesFragment(), true);
                            }
                        });
                    } else {
                        if (GallevexData.getGallevexUser().shouldReplaceCard()) {
                            new ReplaceCardDialog().show(getParentFragmentManager(), "pgo_d_p");
                            return;
                        }

                        if (GallevexData.getGallevexUser().hasAccountDebtAndCantAccessAppFeatures()) {
                            new DebtDialogFragment().show(getActivity().getSupportFragmentManager(), "pgo_d_j");
                            return;
                        }

                        GeneralAnalytics.traceMixPanelAndAppFlyer(getActivity(), GeneralAnalytics.AnalyticsEvent.Premium_ShowSubscribe_Statements_Map);
                        Fragment fragment = new PremiumExplanationFragment();
                        final Bundle extras = PremiumExplanationFragment.getExtras(
                                "pgo_viewsource_statements_map");
                        fragment.setArguments(extras);
                        getFragmentChanger().showFragment(fragment, true);
                    }
                }
            });
            // These four views are non-final and looked up after the click wiring. showParkedCar
            // and resetParkingView switch between the car and parking panels through them.
            parkingStatusButton = (MaterialButton) view.findViewById(R.id.parking_status_button);
            useCodeButton = (MaterialButton) view.findViewById(R.id.use_code_location_button);
            parkingInfoPanel = (LinearLayout) view.findViewById(R.id.parking_info_panel);
            carInfoPanel = (LinearLayout) view.findViewById(R.id.car_info_panel);
        }
    }

    public MapViewHolder viewHolder;

    @Override
    public View getChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // viewHolder is created before any listener is wired, because each listener below reaches
        // views through it.
        final View v = inflater.inflate(R.layout.parking_map_layout, container, false);
        viewHolder = new MapViewHolder(v);
        accountDebtInfoView = (AccountDebtInfoView) v.findViewById(R.id.account_debt_info);
        updateCreditCardInfoView = (UpdateCreditCardInfoView) v.findViewById(R.id.updateCreditCardInfoView);
        // Initial visibility of the update-card banner. onUserInfoChanged repeats the same test
        // when the user changes.
        updateCreditCardInfoView.setVisibility(GallevexData.getGallevexUser().shouldReplaceCard() ? View.VISIBLE
                : View.GONE);

        garagesPaidInfoView = (GaragesPaidInfoView) v.findViewById(R.id.garages_paid_info);
        // The paid-garage view starts hidden and is shown only by a successful ticket lookup
        // below.
        garagesPaidInfoView.setVisibility(View.GONE);
        // The lookup runs only when a paid ticket number is stored. It sends the stored operator
        // and ticket number with an empty third argument. A request error is only logged and the
        // view stays hidden.
        if (TextUtils.isEmpty(AppPreferences.getGaragesPaidTicketNo(getActivity())) == false) {
            GallevexServices.getGaragesTicketPrice(AppPreferences.getGaragesPaidTicketGarageOperator(getActivity()),
                    AppPreferences.getGaragesPaidTicketNo(getActivity()), "", new GallevexServices.ParsedServiceListener() {
                        @Override
                        public void onServiceError(GallevexServices.Services service, GallevexServiceError error) {
                            Logger.log(error.getGallevexServiceError());
                        }

                        @Override
                        public void onServiceSuccess(GallevexServices.Services service, List<? extends Parseable> response) {
                            if (hasValidContext() == false) {
                                return;
                            }
                            final GarageTicketResponse garageTicketResponse = (GarageTicketResponse) response.get(0);
                            // A non-zero status is recorded with the server message and leaves the
                            // view hidden, without touching the stored ticket data.
                            if (garageTicketResponse.status != 0) {
                                CrashReporter.getInstance().recordException(new Exception("Getting paid garage ticket info failed: " + garageTicketResponse.message));
                                return;
                            }
                            // can_leave_until_time is multiplied by 1000 in long arithmetic, so 90
                            // becomes 90000. That value is stored together with the operator and
                            // ticket number and then given to the view. A zero time keeps the view
                            // hidden.
                            AppPreferences.setGaragesPaidInfo(garageTicketResponse.garageOperator, garageTicketResponse.ticket_number,
                                    garageTicketResponse.can_leave_until_time * 1000L, getActivity());
                            garagesPaidInfoView.setTimeToLeave(garageTicketResponse.can_leave_until_time * 1000L);
                            garagesPaidInfoView.setVisibility(garageTicketResponse.can_leave_until_time == 0L ? View.GONE : View.VISIBLE);
                        }
                    });
        }

        parkingLocationInfoView = (ParkingLocationInfoView) v.findViewById(R.id.parking_location_info);
        parkingLocationInfoView.setVisibility(View.GONE);

        getMainActivity().removeToolbarElevation();
        // The map container goes to initMapView. onMapReady and the runOnMapReadyAction callbacks
        // depend on the map that it sets up.
        initMapView((MapViewContainer) v.findViewById(R.id.map_view));
        mapContainer = (ViewGroup) v.findViewById(R.id.map_container);
        collapsedView = v.findViewById(R.id.collapsed_header);
        expandedView = v.findViewById(R.id.expanded_header);
        View persistBottomSheet = v.findViewById(R.id.bottom_sheet);
        // The sheet is set to the stored state before the callback is added, so that call does not
        // reach the callback. The panels are therefore updated by hand below.
        bottomSheetBehavior = BottomSheetBehavior.from(persistBottomSheet);
        bottomSheetBehavior.setState(AppPreferences.getBottomSheetState(getActivity()));
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Only expanded and collapsed are saved. Dragging and settling states are ignored,
                // so the stored value stays one of these two. The preference is written before
                // updateMapMargins, because that method reads it rather than newState.
                if (newState == BottomSheetBehavior.STATE_EXPANDED || newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    AppPreferences.setBottomSheetState(newState, getActivity());
                    updatePanelVisibility(newState);
                    updateMapMargins();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
        // Applies the restored sheet state to the header views, because the setState call above
        // did not go through the callback.
        updatePanelVisibility(AppPreferences.getBottomSheetState(getActivity()));

        // The expand button, map panel and details panel select display types 0, 1 and 2.
        // switchMapDisplayType rebuilds the controller only if the stored type changes, and the
        // margins are recomputed afterwards.
        viewHolder.mapExpandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchMapDisplayType(0);
                updateMapMargins();
            }
        });
        viewHolder.mapPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchMapDisplayType(1);
                updateMapMargins();
            }
        });
        viewHolder.detailsPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchMapDisplayType(2);
                updateMapMargins();
            }
        });
        // When the state is not NOT_AVAILABLE, the user goes through premium access, card, debt
        // and the billing check, and then reaches CalleRixFragment. Otherwise the card and debt
        // checks run and the premium explanation opens.
        viewHolder.iMovedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                saveMapCameraPosition();
                if (IMoveState.getCurrentState(getActivity()) != IMoveState.NOT_AVAILABLE) {

                    if( PremiumAccessChecker.showPremiumAccessInfo(getMainActivity())){
                        return;
                    }

                    if (GallevexData.getGallevexUser().shouldReplaceCard()) {
                        new ReplaceCardDialog().show(getParentFragmentManager(), "pgo_d_p");
                        return;
                    }

                    if (GallevexData.getGallevexUser().hasAccountDebtAndCantAccessAppFeatures()) {
                        new DebtDialogFragment().show(getActivity().getSupportFragmentManager(), "pgo_d_j");
                        return;
                    }

                    viewHolder.iMovedButton.setClickable(false);
                    setLoading(true);
                    GallevexServices.checkIfNeedDCBForService(
                            GallevexServices.DCBMode.AnyParkPlus,
                            GallevexServices.DCBActivationProcess.DuringAPPActivation,
                            new GallevexServices.ParsedServiceListener() {
                                @Override
                                public void onServiceError(GallevexServices.Services service,
                                                           GallevexServiceError error) {
                                    if (hasValidContext() == false) {
                                        return;
                                    }
                                    viewHolder.iMovedButton.setClickable(true);
                                    setLoading(false);
                                    MessageDialogs.showErrorDialog(error.getErrorMessage(), getActivity());
                                }

                                @Override
                                public void onServiceSuccess(GallevexServices.Services service,
                                                             List<? extends Parseable> response) {
                                    if (hasValidContext() == false) {
                                        return;
                                    }
                                    viewHolder.iMovedButton.setClickable(true);
                                    setLoading(false);
                                    if (response == null || response.size() == 0) {
                                        return;
                                    }
                                    final CheckIFNeedDCBForServiceResponse needDCB =
                                            (CheckIFNeedDCBForServiceResponse) response.get(0);
                                    if (needDCB.value == 1) {
                                        final Bundle extras = new Bundle(1);
                                        extras.putInt("PayWithPhoneBillForParkingFragment.EXTRA_ScreenToLoadNext", 1);
                                        Fragment fragment = new ConfirmPhoneBillFragment();
                                        fragment.setArguments(extras);
                                        getFragmentChanger().showFragment(fragment, true);
                                        return;
                                    }
                                    final CalleRixFragment fragment = new CalleRixFragment();
                                    getFragmentChanger().showFragment(fragment, true);
                                }
                            });
                } else {
                    if (GallevexData.getGallevexUser().shouldReplaceCard()) {
                        new ReplaceCardDialog().show(getParentFragmentManager(), "pgo_d_p");
                        return;
                    }

                    if (GallevexData.getGallevexUser().hasAccountDebtAndCantAccessAppFeatures()) {
                        new DebtDialogFragment().show(getActivity().getSupportFragmentManager(), "pgo_d_j");
                        return;
                    }

                    GeneralAnalytics.traceMixPanelAndAppFlyer(getActivity(), GeneralAnalytics.AnalyticsEvent.Premium_ShowSubscribe_iMoved_Map);
                    Fragment fragment = new PremiumExplanationFragment();
                    final Bundle extras =
                            PremiumExplanationFragment.getExtras("pgo_viewsource_imoved_map");
                    fragment.setArguments(extras);
                    getFragmentChanger().showFragment(fragment, true);
                }
            }
        });

        viewHolder.myLocationButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // If the location alert dialog is due, it takes priority and the camera does not
                // move. Otherwise the camera animates to the current location, and following is
                // turned back on only when followLocationAllowed permits it.
                if (LocationAlertDialog.shouldShowLocationAlertDialog(getActivity())) {
                    LocationAlertDialog.show(getActivity(), getMainActivity().locationDialogCloseListener, getParentFragmentManager());
                } else {
                    GoogleAnalyticsManager.track(GoogleAnalyticsManager.Category.MENU, "My_Location", null);
                    if (followLocationAllowed) {
                        followCameraEnabled = true;
                    }
                    animateToCurrentLocation();
                }
            }
        });

        viewHolder.findParkingButton.setOnClickListener(findParkingClickListener);

        // The garages and gated-area entries show their screen and then call clearStackTo with
        // this class. The highways entry does the same in its canPark branch.
        final View.OnClickListener openGaragesListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                getFragmentChanger().showFragment(new GaragesFragment(), true);
                getFragmentChanger().clearStackTo(ParkingMapFragment.class);
            }
        };
        viewHolder.garagesEntry.setOnClickListener(openGaragesListener);

        final View.OnClickListener startGatedAreaTicketSearchListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                GeneralAnalytics.traceMixPanelAndAppFlyer(getActivity(), GeneralAnalytics.AnalyticsEvent.Click_GatedArea);
                getFragmentChanger().showFragment(new GaragesMainFragment(), true);
                getFragmentChanger().clearStackTo(ParkingMapFragment.class);
            }
        };
        viewHolder.gatedAreaEntry.setOnClickListener(startGatedAreaTicketSearchListener);

        // Users who can park have the camera saved and the event traced. They then get the card
        // dialog, the debt dialog, the ride-type screen when the explanation has been dismissed
        // for good, or the explanation with next-view extra 1. clearStackTo runs after any of
        // these four. Users who cannot park get the payment form instead, marked as dismissable.
        final View.OnClickListener enterHighwaysListener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (GallevexData.getGallevexUser().canPark()) {
                    saveMapCameraPosition();
                    GeneralAnalytics.traceMixPanelAndAppFlyer(getActivity(), GeneralAnalytics.AnalyticsEvent.Highways_AcccessFrom_MainMap);
                    if (GallevexData.getGallevexUser().shouldReplaceCard()) {
                        new ReplaceCardDialog().show(getParentFragmentManager(), "pgo_d_p");
                    } else if (GallevexData.getGallevexUser().hasAccountDebtAndCantAccessAppFeatures()) {
                         new DebtDialogFragment().show(getActivity().getSupportFragmentManager(), "pgo_d_j");
                    } else if (AppPreferences.dontShowAgainHighwaysExplanation(getActivity())) {
                        getFragmentChanger().showFragment(new HighwaysRideTypeFragment(), true);
                    } else {
                        final Fragment fragment = new HighwaysExplanationFragment();
                        final Bundle extras = new Bundle(1);
                        extras.putInt("HighwaysExplanationFragment.EXTRA_NextView", 1);
                        fragment.setArguments(extras);
                        // Unlike the other screens opened here, the explanation is shown with
                        // false as the second argument to showFragment.
                        getFragmentChanger().showFragment(fragment, false);
                    }
                    getFragmentChanger().clearStackTo(ParkingMapFragment.class);
                } else {
                    final Fragment fragment = new ConfigurePaymentFormFragment();
                    final Bundle extras = new Bundle(1);
                    extras.putBoolean("EXTRA_AllowToBeDismissed", true);
                    fragment.setArguments(extras);
                    getFragmentChanger().showFragment(fragment, true);
                }
            }
        };

        viewHolder.highwaysEntry.setOnClickListener(enterHighwaysListener);

        // All work waits for runOnMapReadyAction, because the success path moves the map camera.
        // Premium users pass access, card, debt and billing checks. Others go through card and
        // debt and then see the premium explanation.
        viewHolder.fenlaTorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runOnMapReadyAction(new Runnable() {
                    @Override
                    public void run() {
                        if (GallevexData.getGallevexUser().isGallevexProUser()) {
                            if(PremiumAccessChecker.showPremiumAccessInfo(getMainActivity())) {
                                return;
                            }

                            if (GallevexData.getGallevexUser().shouldReplaceCard()) {
                                new ReplaceCardDialog().show(getParentFragmentManager(), "pgo_d_p");
                                return;
                            }

                            if (GallevexData.getGallevexUser().hasAccountDebtAndCantAccessAppFeatures()) {
                                new DebtDialogFragment().show(getActivity().getSupportFragmentManager(), "pgo_d_j");
                                return;
                            }

                            viewHolder.fenlaTorButton.setClickable(false);
                            setLoading(true);
                            GallevexServices.checkIfNeedDCBForService(GallevexServices.DCBMode.AnyParkPlus,
                                    GallevexServices.DCBActivationProcess.DuringAPPActivation, new GallevexServices.ParsedServiceListener() {
                                        @Override
                                        public void onServiceError(GallevexServices.Services service, GallevexServiceError error) {
                                            if (!hasValidContext()) {
                                                return;
                                            }

                                            viewHolder.fenlaTorButton.setClickable(true);
                                            setLoading(false);
                                            MessageDialogs.showErrorDialog(error.getErrorMessage(), getActivity());
                                        }

                                        @Override
                                        public void onServiceSuccess(GallevexServices.Services service, List<? extends Parseable> response) {
                                            if (!hasValidContext()) {
                                                return;
                                            }

                                            viewHolder.fenlaTorButton.setClickable(true);
                                            setLoading(false);
                                            if (response == null || response.size() == 0) {
                                                return;
                                            }
                                            final CheckIFNeedDCBForServiceResponse needDCB = (CheckIFNeedDCBForServiceResponse) response.get(0);

                                            if (needDCB.value == 1) {
                                                final Bundle extras = new Bundle(1);
                                                extras.putInt("PayWithPhoneBillForParkingFragment.EXTRA_ScreenToLoadNext", 1);
                                                Fragment fragment = new ConfirmPhoneBillFragment();
                                                fragment.setArguments(extras);
                                                getFragmentChanger().showFragment(fragment, true);
                                                return;
                                            }
                                            // parkedMarker is set only by showParkedCar when a
                                            // stored vehicle location exists, so without it the
                                            // user is told the vehicle is not tracked. With it,
                                            // the camera moves to the marker at zoom 17 and a new
                                            // card view replaces whatever mapContainer held.
                                            if (parkedMarker != null) {
                                                getHelper().getAnalytics().logScreenView("ParkingSessionVehicleLocationDetails", getFragmentLogName());
                                                getMapContext().animateCamera(
                                                        parkedMarker.getPosition(),
                                                        17.0f
                                                );

                                                fenlaTorView = new FenlaTorCardView (GallevexData.getFirstParkedVehicle() , ParkingMapFragment.this);
                                                // Removing all children first keeps mapContainer to
                                                // this single card, even when the button is tapped
                                                // more than once.
                                                mapContainer.removeAllViews();
                                                mapContainer.addView(fenlaTorView);

                                            } else {
                                                MessageDialogs.showMessageDialog(getString(R.string.vehicle_not_tracked), getString(R.string.ok_title), getActivity());
                                            }
                                        }
                                    });
                        } else {
                            if (GallevexData.getGallevexUser().shouldReplaceCard()) {
                                new ReplaceCardDialog().show(getParentFragmentManager(), "pgo_d_p");
                                return;
                            }

                            if (GallevexData.getGallevexUser().hasAccountDebtAndCantAccessAppFeatures()) {
                                new DebtDialogFragment().show(getActivity().getSupportFragmentManager(), "pgo_d_j");
                                return;
                            }

                            GeneralAnalytics.traceMixPanelAndAppFlyer(getActivity(), GeneralAnalytics.AnalyticsEvent.Premium_ShowSubscribe_FenlaTor);
                            Fragment fragment = new PremiumExplanationFragment();
                            final Bundle extras =
                                    PremiumExplanationFragment.getExtras("pgo_viewsource_fenlaTor_map");
                            fragment.setArguments(extras);
                            getFragmentChanger().showFragment(fragment, true);

                        }
                    }
                });

            }

        });

        viewHolder.parkingStatusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CarStatus firstParkedVehicle = GallevexData.getFirstParkedVehicle();
                // Opens the extend-parking dialog for the first parked vehicle in the child
                // fragment manager. The button itself sits in carInfoPanel, which showParkedCar
                // makes visible.
                ExtendParkingDialogFragment.show(getChildFragmentManager(), firstParkedVehicle);
            }
        });

        viewHolder.useCodeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final CarStatus firstParkedVehicle = GallevexData.getFirstParkedVehicle();
                // showParkedCar shows this button only for cars with validation enabled, so the
                // dialog normally opens for a vehicle that accepts codes.
                showUseCodeDialog(firstParkedVehicle);
            }
        });

        // The toolbar's right button opens vehicle selection. showParkedCar makes it visible only
        // when the user has more than one car status, and labels it with the current car number.
        setToolbarRightButtonBackground(R.drawable.search_location_offline_icon);
        setToolbarRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                carStatusHolder.show();
            }
        });

        // Sets the debt banner's visibility once the view exists; onResume and onUserInfoChanged
        // repeat this.
        updateAccountDebtVisibility();

        return v;
    }

    public MapViewHolder getViewHolder() {
        return viewHolder;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Each holder is fetched from the fragment changer and registered here. Click paths that
        // call show() on a holder depend on this having run.
        startParkingHolder = getFragmentChanger().getHolder(StartParkingFragment.class);
        startParkingHolder.register(new FragmentResultListener<ParkingStatus>() {
            @Override
            public void onFragmentResult(ParkingStatus data) {

            }
        });

        addVehicleLauncher = getFragmentChanger().getHolder(VehicleFragment.class);
        addVehicleLauncher.register(new FragmentResultListener<Boolean>() {
            @Override
            public void onFragmentResult(Boolean result) {
                // After a vehicle is added, a user who can park goes straight to the pay screen.
                // Otherwise the keyboard is hidden and a dismissable payment form opens through
                // the main activity's fragment changer.
                if (result) {
                    final GallevexUser user = GallevexData.getGallevexUser();
                    if (user.canPark()) {
                        showPayFragment();
                    } else {
                        getMainActivity().hideKeyboard();
                        final Fragment fragment = new ConfigurePaymentFormFragment();
                        final Bundle bundle = new Bundle(1);
                        bundle.putBoolean("EXTRA_AllowToBeDismissed", true);
                        fragment.setArguments(bundle);
                        getMainActivity().getFragmentChanger().showFragment(fragment, true);
                    }
                }
            }
        });

        locationSearchHolder = getFragmentChanger().getHolder(SearchLocationFragment.class);
        locationSearchHolder.register(new FragmentResultListener<Boolean>() {
            @Override
            public void onFragmentResult(Boolean result) {
                // A true search result clicks the parking button programmatically, running
                // whatever listener is attached to it at that moment.
                if (result) {
                    viewHolder.parkingButton.callOnClick();
                }
            }
        });

        carStatusHolder = getFragmentChanger().getHolder(ChooseVehicleFragment.class);
        carStatusHolder.register(new FragmentResultListener<CarStatus>() {
            @Override
            public void onFragmentResult(CarStatus data) {
                // Save the car first selected.
                GallevexData.setVehicleFirst(data.car_no);
                // The selected car becomes the first vehicle in all cases. The pay screen opens
                // only when it is not already parked.
                if (data.parked == false) {
                    showPayFragment();
                }
            }
        });

        // When force_accept_terms equals 1, a BuyTicketFragment dialog is shown each time this
        // method runs.
        if (GallevexData.getGallevexUser().force_accept_terms == 1) {
            BuyTicketFragment buyTicketFragment = new BuyTicketFragment();
            buyTicketFragment.show(getParentFragmentManager(), "pgo_d_s");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The map access token is set here, before getChildView and initMapView run later in the
        // fragment lifecycle. onResume checks it again.
        MapboxOptions.setAccessToken(MapBoxConfig.getMapBoxAccessToken());

        // When the system recreates the fragment, these dialogs and the location-update request
        // are skipped, so they run once per fresh creation. The card dialog appears only when no
        // location alert is due and the update-card info has not been shown yet.
        if (savedInstanceState == null) {
            // first created fragment, or not re-created by the system
            if (LocationAlertDialog.shouldShowLocationAlertDialog(getActivity())) {
                LocationAlertDialog.show(getActivity(), getMainActivity().locationDialogCloseListener, getParentFragmentManager());
            } else if (GallevexData.getGallevexUser().shouldReplaceCard()
                    && AppPreferences.wasUpdateCreditCardDetailsInfoShown(getContext()) == false) {

                new ReplaceCardDialog().show(getParentFragmentManager(), "pgo_d_p");
            }
            getServiceProvider().requestLocationUpdates();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The controller is destroyed and the toolbar's right-button listener is cleared, so the
        // activity's toolbar does not keep a reference to this fragment's listener.
        if (mapController != null) {
            mapController.onDestroy();
        }
        setToolbarRightButtonOnClickListener(null);
    }

    /**
     * The controller is notified even when there is no map context yet. Camera following also
     * needs the map. It keeps the current zoom, so a user-chosen zoom level survives each
     * recentering.
     */
    @Override
    public void onLocationChanged(final Location location) {
        super.onLocationChanged(location);
        if (mapController != null) {
            mapController.onLocationChanged(location);
        }

        if (hasMapContext() == false) {
            return;
        }

        if (followCameraEnabled == true && followLocationAllowed == true) {
            final float zoom = (float) getMapContext().getCameraPosition().zoom;
            // Center the map on the new location.
            getMapContext().animateCamera(new LatLng(location), zoom);
        }
    }

    @Override
    public void onMapReady(final app.mapmarker.MapController map) {
        super.onMapReady(map);
        // The margins depend on the map context, so they are applied again once the map exists.
        updateMapMargins();

        map.setOnNavigationAvailableListener(new app.mapmarker.MapController.OnNavigationAvailableListener() {
            @Override
            public void onNavigationAvailable(boolean navigationAvailable) {
                // Only a change in availability updates the find-parking button: a true value sets
                // the enabled foreground and a false value removes it.
                if (ParkingMapFragment.this.navigationAvailable != navigationAvailable) {
                    ParkingMapFragment.this.navigationAvailable = navigationAvailable;
                    if (ParkingMapFragment.this.navigationAvailable) {
                        viewHolder.findParkingButton.setForegroundResource(R.drawable.map_button_enabled);
                    } else {
                        viewHolder.findParkingButton.setForeground(null);
                    }
                }
            }
        });

        map.setOnCameraMoveStartedListener(new app.mapmarker.MapController.OnCameraMoveStartedListener() {
            @Override
            public void onCameraMoveStarted(final int reason) {
                // A camera move that starts with reason 1 stops the camera from following location
                // updates. It stays off until the my-location button turns it back on.
                if (reason == 1) {
                    followCameraEnabled = false;
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops location replies while paused. onResume adds the same listener instance back, so
        // it is registered once per resume.
        getServiceProvider().removeUpdateLocationReplyListener(updateLocationListener);
        setToolbarRightButtonVisibility(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        getHelper().getAnalytics().logScreenView("Map view", getFragmentLogName());

        // An empty access token at resume is recorded as an exception and then set again from the
        // configuration before the map view is rebuilt.
        if (TextUtils.isEmpty(MapboxOptions.getAccessToken())) {
            CrashReporter.getInstance().recordException(new Exception("Got empty MapBox access token, reset"));
            MapboxOptions.setAccessToken(MapBoxConfig.getMapBoxAccessToken());
        }

        updateIMoveIcon();
        // Each resume builds a fresh map controller, destroying the previous one. This picks up
        // any change to the map-type preferences made on another screen.
        refreshMapView();

        getMainActivity().removeToolbarElevation();
        getMainActivity().showToolbarLogo();
        getMainActivity().setDrawerLock(false);
        Objects.requireNonNull(getMainActivity().getSupportActionBar()).show();

        getServiceProvider().addUpdateLocationReplyListener(updateLocationListener);
        // The user is refreshed on every resume. parkingServiceCallback stores the reply with
        // GallevexData.setGallevexUser.
        GallevexServices.sendRequest(GallevexServices.Services.GET_PARKING, null, parkingServiceCallback, GallevexUser.class);
        // Updated from the cached user straight away. The GET_PARKING reply updates the user
        // later, and that update goes through onUserInfoChanged.
        updateAccountDebtVisibility();
    }

    @Override
    public void onStop() {
        super.onStop();
        getMainActivity().setToolbarElevation();
    }

    @Override
    public void onUserInfoChanged(final GallevexUser user) {
        super.onUserInfoChanged(user);
        // The parking layout, the debt banner, the update-card banner and the parking-location
        // info are all redrawn from the current user and its first parked vehicle. With no parked
        // vehicle, the location info is hidden.
        refreshParkingState();
        updateAccountDebtVisibility();
        updateCreditCardInfoView.setVisibility(GallevexData.getGallevexUser().shouldReplaceCard() ? View.VISIBLE : View.GONE);

        final CarStatus carStatus = GallevexData.getFirstParkedVehicle();
        if (carStatus != null) {
            parkingLocationInfoView.show(carStatus);
        } else {
            parkingLocationInfoView.hide();
        }
    }

    /**
     * The old controller is destroyed and the mode views are reset to the parking layout. A
     * controller is then chosen from the preferences: parking if that view is flagged visible,
     * fuel next, and car wash otherwise. Each choice sets its own drawables. The cached location
     * reply is passed on, and onMapReady is deferred until the map exists.
     */
    public final void refreshMapView() {

        if (mapController != null) {
            mapController.onDestroy();
        }
        // The controllers only hide or show the mode views, so they start from the parking layout.
        viewHolder.serviceButton.setVisibility(View.GONE);
        viewHolder.startButton.setVisibility(View.VISIBLE);
        viewHolder.parkingTopBar.setVisibility(View.VISIBLE);
        viewHolder.parkingBottomBar.setVisibility(View.VISIBLE);
        viewHolder.parkingControls.setVisibility(View.VISIBLE);

        if (AppPreferences.isParkingMapViewVisible(getActivity())) {
            mapController = new ParkingMapController(this);
            viewHolder.mapCollapseButton.setBackgroundResource(R.drawable.map_panel_large);
            viewHolder.mapTypeIndicator.setBackgroundResource(R.drawable.map_expand_view_medium_background);
            viewHolder.statusTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.baseline_local_parking_large, 0, 0);

        } else if (AppPreferences.isFuelStationsMapViewVisible(getActivity())) {
            getHelper().getAnalytics().logScreenView("PetrolMap", getFragmentLogName());
            mapController = new FuelMapController(this);
            viewHolder.mapCollapseButton.setBackgroundResource(R.drawable.map_panel_medium);
            viewHolder.statusTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.local_gas_station_small, 0, 0);
            viewHolder.mapTypeIndicator.setBackgroundResource(R.drawable.map_expand_view_medium_background);

        } else {
            getHelper().getAnalytics().logScreenView("WashesMap", getFragmentLogName());
            mapController = new CarWashMapController(this);

            viewHolder.mapCollapseButton.setBackgroundResource(R.drawable.map_panel_medium);
            viewHolder.mapTypeIndicator.setBackgroundResource(R.drawable.map_expand_view_large_background);
            viewHolder.statusTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.baseline_local_parking_large, 0, 0);

        }

        if (lastLocationReply != null) { // Transfer the last location reply for the map controller
            mapController.onUpdateLocationReply(lastLocationReply);
        }
        // The runnable reads the mapController field when it runs, not when it was posted. If
        // refreshMapView runs twice before the map is ready, both runnables give the second
        // controller the map.
        runOnMapReadyAction(new Runnable() {
            @Override
            public void run() {
                if (hasValidContext()) {
                    mapController.onMapReady(getMapContext());
                }
            }
        });
    }

    /**
     * Called outside this class. With false, the my-location button stops re-enabling following
     * and onLocationChanged stops moving the camera, whatever followCameraEnabled holds.
     */
    public void setFollowLocationAllowed(final boolean followLocationAllowed) {
        this.followLocationAllowed = followLocationAllowed;
    }

    public void showPayFragment() {
        showPayFragment(null);
    }

    /**
     * Handles the GET_PARKING request sent on each resume. On success it stores the first element
     * as the current user. Other services are ignored and a null reply changes nothing. On error
     * it shows the server's message.
     */
    public GallevexServices.ParsedServiceListener parkingServiceCallback =
            new GallevexServices.ParsedServiceListener() {
                public void onServiceError(GallevexServices.Services service, GallevexServiceError error) {
                    if (hasValidContext() == false) {
                        return;
                    }
                    setLoading(false);
                    MessageDialogs.showErrorDialog(error.getErrorMessage(), getActivity());
                }

                public void onServiceSuccess(GallevexServices.Services service, List<? extends Parseable> response) {
                    if (hasValidContext() == false) {
                        return;
                    }
                    setLoading(false);
                    if(response == null){
                        return;
                    }
                    switch (service) {
                        case GET_PARKING:
                            GallevexData.setGallevexUser(
                                    (GallevexUser) response.get(0));
                            break;
                        default:
                            break;
                    }
                }
            };

    /**
     * Builds a code-entry dialog for the given car, hiding the standard footer. Send is refused
     * with a toast while the field is empty. Otherwise the dialog closes and the code goes to
     * sendValidationCode with the car number. A GET_VALIDATION_CODE reply is shown as-is in a
     * message dialog.
     */
    public void showUseCodeDialog(final CarStatus car) {
        getHelper().getAnalytics().logScreenView("UseCodePopup", getFragmentLogName());

        View container = View.inflate(getContext(), R.layout.dialog_use_code, null);

        final Dialog dialog = AlertUtil.getDecoratedDialog(getContext(),
                R.string.validation_code_dialog_title, container, true);

        final EditText text = dialog.findViewById(R.id.code_text);
        dialog.findViewById(R.id.dialog_footer).setVisibility(View.GONE);
        dialog.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        text.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            public void afterTextChanged(Editable editable) {
                // The field's text size is 20sp with content and 10sp when empty. Clearing the
                // last character therefore drops it back to 10sp.
                int size = (text.getText() != null) && (!TextUtils.isEmpty(text.getText().toString())) ?
                        20 : 10;
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            }
        });
        container.findViewById(R.id.send_button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (text.getText().length() == 0) {
                    Toast.makeText(getContext(), R.string.invalid_input_for_code_msg, Toast.LENGTH_SHORT).show();
                } else {
                    dialog.dismiss();
                    setLoading(true);
                    GallevexServices.sendValidationCode(car.car_no, text.getText().toString(),
                            new GallevexServices.RawServiceListener() {
                                public void onServiceError(GallevexServices.Services service, GallevexServiceError error) {
                                    // Here loading is cleared before the context check, so it is
                                    // turned off even when the fragment has already lost its
                                    // context.
                                    setLoading(false);
                                    if (hasValidContext() == false) {
                                        return;
                                    }
                                    MessageDialogs.showErrorDialog(error.getErrorMessage(), getActivity());
                                }

                                public void onServiceSuccess(GallevexServices.Services service, String response) {
                                    setLoading(false);
                                    if (hasValidContext() == false) {
                                        return;
                                    }
                                    if (response == null) {
                                        return;
                                    }

                                    switch (service) {
                                        case GET_VALIDATION_CODE:
                                            MessageDialogs.showMessageDialog(
                                                    getString(R.string.validation_code_result_title),
                                                    response, getActivity());
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                }
            }
        });
        dialog.show();
    }

    /**
     * A null carsStatus list and a list with no parked vehicle both lead to resetParkingView. Only
     * a parked first vehicle goes to showParkedCar.
     */
    public final void refreshParkingState() {

        if (GallevexData.getGallevexUser().carsStatus == null) {
            resetParkingView();
        } else {
            final CarStatus firstParkedCar = GallevexData.getFirstParkedVehicle();
            if (firstParkedCar != null) {
                showParkedCar(firstParkedCar);
            } else {
                resetParkingView();
            }
        }

    }

    /**
     * Returns to the idle layout: the parking button stops, the parking info panel replaces the
     * car panel, and the map controls and extras show only under ParkingMapController. The
     * toolbar's right button is hidden and any parked marker is removed.
     */
    public final void resetParkingView() {

        viewHolder.parkingButton.stopParking();
        viewHolder.carInfoPanel.setVisibility(View.GONE);
        viewHolder.parkingInfoPanel.setVisibility(View.VISIBLE);
        viewHolder.fenlaTorPanel.setVisibility(View.GONE);
        if (mapController instanceof ParkingMapController) {
            viewHolder.mapControlsPanel.setVisibility(View.VISIBLE);
            viewHolder.mapExtrasPanel.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mapControlsPanel.setVisibility(View.GONE);
            viewHolder.mapExtrasPanel.setVisibility(View.GONE);
        }
        setToolbarRightButtonVisibility(false);

        if (parkedMarker != null) {
            // The field is cleared at once and the marker is copied to a local, because the
            // removal waits for the map. A showParkedCar that runs in between therefore does not
            // find the old marker in the field.
            final Marker removedMarker = parkedMarker;
            parkedMarker = null;
            runOnMapReadyAction(new Runnable() {
                @Override
                public void run() {
                    getMapContext().removeMarker(removedMarker);
                }
            });
        }
        updateMapMargins();
    }

    public final void showParkedCar(final CarStatus car) {
        // The pretime flag for the car's parking type sets both the button's parking mode and the
        // status button's header text.
        viewHolder.parkingButton.startParking(car, Zone.isPretime(car.parkingType));
        viewHolder.parkingButton.setTag(car);
        viewHolder.parkingButton.setVisibility(View.VISIBLE);
        viewHolder.parkingInfoPanel.setVisibility(View.GONE);
        viewHolder.carInfoPanel.setVisibility(View.VISIBLE);
        viewHolder.parkingStatusButton.setText(getString(Zone.isPretime(car.parkingType) ? R.string.start_parking_manoeuvring_title_header : R.string.start_parking_parked_title_header));
        // INVISIBLE rather than GONE keeps the space of the use-code button in the car panel, so
        // the layout does not shift between cars with and without validation.
        viewHolder.useCodeButton.setVisibility(car.validation_enabled ? View.VISIBLE : View.INVISIBLE);
        viewHolder.mapControlsPanel.setVisibility(View.GONE);
        viewHolder.fenlaTorPanel.setVisibility(View.VISIBLE);
        // The toolbar vehicle switcher appears only with at least two car entries. For example,
        // two cars show it labelled with this car's number, and one car hides it.
        if (GallevexData.getGallevexUser().carsStatus.size() > 1) {
            setToolbarRightButtonVisibility(true);
            setToolbarRightButtonText(car.car_no);
        } else {
            setToolbarRightButtonVisibility(false);
        }

        // The parked-car marker is drawn only for premium users who pass the access, card and debt
        // checks, and only when a location is stored for this car number.
        if (GallevexData.getGallevexUser().isGallevexProUser() &&
                PremiumAccessChecker.showPremiumAccessInfo(getMainActivity()) == false &&
                GallevexData.getGallevexUser().shouldReplaceCard() == false &&
                GallevexData.getGallevexUser().hasAccountDebtAndCantAccessAppFeatures() == false) {
            final VehicleLocation vehicleLocation = AppPreferences.ParkingLocationStore.getParkingLocation(getContext(), car.car_no);

            if (vehicleLocation != null) {
                runOnMapReadyAction(new Runnable() {
                    @Override
                    public void run() {
                        // Any earlier marker is removed when the runnable runs, so repeated calls
                        // leave one marker on the map.
                        if (parkedMarker != null) {
                            getMapContext().removeMarker(parkedMarker);
                        }

                        MapMarker markerOptions = new MapMarker();
                        markerOptions.icon(R.drawable.find_car_marker);

                        LatLng latLng = new LatLng(
                                vehicleLocation.getLatitude(), vehicleLocation.getLongitude()
                        );
                        markerOptions.position(latLng);
                        markerOptions.setTag(vehicleLocation);

                        parkedMarker = getMapContext().addMarker(markerOptions);
                        // Passes the car and marker position to the card view. fenlaTorView is
                        // null unless the vehicle-location button has already created it.
                        FenlaTorCardView.setFenlaTorData(car, latLng , fenlaTorView);
                    }
                });
            }
        }
        updateMapMargins();
    }

    /**
     * The no-argument overload passes null parameters. The camera is saved first, because the
     * start-parking screen replaces the map.
     */
    public void showPayFragment(StartParkingParams parkingParams) {
        Logger.log("Show Pay view");
        saveMapCameraPosition();
        startParkingHolder.show(parkingParams);
    }

    public final void updateIMoveIcon() {
        // Each configured state sets its own foreground icon. Any other state, including
        // NOT_AVAILABLE, removes the foreground.
        final IMoveState state = IMoveState.getCurrentState(getActivity());
        if (state == IMoveState.FULLY_CONFIGURED) {
            viewHolder.iMovedButton.setForegroundResource(R.drawable.ic_imove_enabled);
        } else if (state == IMoveState.PARTIALLY_CONFIGURED) {
            viewHolder.iMovedButton.setForegroundResource(R.drawable.ic_imove_partial);
        } else if (state == IMoveState.NOT_ACTIVE) {
            viewHolder.iMovedButton.setForegroundResource(R.drawable.ic_imove_pro);
        } else {
            viewHolder.iMovedButton.setForeground(null);
        }
    }

    /**
     * Only collapsed and expanded change the header views. Any other state leaves them as they
     * were.
     */
    public final void updatePanelVisibility(int state) {
        if (state == BottomSheetBehavior.STATE_COLLAPSED) {
            collapsedView.setVisibility(View.VISIBLE);
            expandedView.setVisibility(View.GONE);
        } else if (state == BottomSheetBehavior.STATE_EXPANDED) {
            collapsedView.setVisibility(View.GONE);
            expandedView.setVisibility(View.VISIBLE);
        }
    }

    public final void switchMapDisplayType(int mapDisplayType) {
        // The controller is rebuilt when none exists yet or the stored type differs. For example,
        // with type 1 stored and a controller present, tapping the map panel (1) does nothing,
        // while tapping the details panel (2) stores 2 and calls refreshMapView.
        if (this.mapController == null || AppPreferences.getMapDisplayType(getContext()) != mapDisplayType) {
            AppPreferences.setMapDisplayType(mapDisplayType, getActivity());
            refreshMapView();
        }
    }

    /**
     * Places the map logo and attribution from the stored sheet state, not the live one. Expanded
     * with the parking controller uses 185 when the car panel is visible and 230 otherwise, and
     * 220 with other controllers. Collapsed uses 110 with the parking controller and 100 with
     * others. The left values stay at 6 and 90. Any other stored state leaves the margins
     * unchanged.
     */
    public final void updateMapMargins() {
        if (getMapContext() == null) return;

        int bottomSheetState = AppPreferences.getBottomSheetState(getActivity());
        // Adjust margins based on the state of the bottom sheet
        if (bottomSheetState == BottomSheetBehavior.STATE_EXPANDED) {
            if (mapController instanceof ParkingMapController) {
                if (viewHolder.carInfoPanel.getVisibility() == View.VISIBLE) {
                    getMapContext().setLogoMargins(6, 0, 0, 185);
                    getMapContext().setAttributionMargins(90, 0, 0, 185);
                } else {
                    getMapContext().setLogoMargins(6, 0, 0, 230);
                    getMapContext().setAttributionMargins(90, 0, 0, 230);
                }
            } else {
                getMapContext().setLogoMargins(6, 0, 0, 220);
                getMapContext().setAttributionMargins(90, 0, 0, 220);
            }
        } else if (bottomSheetState == BottomSheetBehavior.STATE_COLLAPSED) {
            if (mapController instanceof ParkingMapController) {
                getMapContext().setLogoMargins(6, 0, 0, 110);
                getMapContext().setAttributionMargins(90, 0, 0, 110);
            } else {
                getMapContext().setLogoMargins(6, 0, 0, 100);
                getMapContext().setAttributionMargins(90, 0, 0, 100);
            }
        }
    }
}
