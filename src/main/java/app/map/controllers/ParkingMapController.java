/*
 * Drives the parking map screen: the constructor shows the map controls and wires the layers
 * button to a layer menu and the parking button to start or stop parking. The chosen layer code is
 * restored from preferences once the map is ready and decides whether a zone polygon layer or a
 * heat map layer is built, while the latest location reply is cached so a freshly built layer can
 * be filled at once. Tapping a clickable zone polygon opens a details dialog whose pay button
 * enters the same payment checks as the start button. The inner service callback handles start,
 * extend and stop parking replies, storing the new vehicle state and, after a stop, showing the
 * parking summary.
 */
package app.map.controllers;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.account.ParkingMapFragment;
import app.account.PolygonsMap;
import app.account.PolygonDialogFragment;
import app.dialogs.HeatmapLegendDialog;
import app.dialogs.ParkingDetailsDialog;
import app.dialogs.ReplaceCardDialog;
import app.driver.VehicleFragment;
import app.config.MapBoxConfig;
import app.mapmarker.Polygon2;
import app.mapmarker.OnPolygonClickListener;
import app.payment.DebtDialogFragment;
import callerix.PremiumAccessChecker;
import callerix.PremiumExplanationFragment;
import app.reminders.ReminderScheduler;
import app.session.GallevexData;
import app.session.RateUsPrefs;
import app.ui.AlertUtil;
import logging.AppLogger;
import app.ui.LocationUtils;
import app.ui.MessageDialogs;
import androidx.appcompat.widget.PopupMenu;

import com.gallevex.MainActivityV2;
import com.gallevex.R;
import com.gallevex.fragments.payment.ConfigurePaymentFormFragment;
import com.gallevex.fragments.startparking.StartParkingParams;
import com.gallevex.model.user.CarStatus;
import com.gallevex.model.user.GallevexUser;
import com.gallevex.utils.AppPreferences;
import com.gallevex.utils.LocationDialogs;
import com.belnenor.pangousa.app.analytics.AnalyticsTracker;
import com.belnenor.pangousa.app.analytics.GeneralAnalytics;
import com.belnenor.pangousa.app.analytics.GoogleAnalyticsManager;
import com.belnenor.pangousa.model.GallevexServiceError;
import com.belnenor.pangousa.model.Polygon;
import com.belnenor.pangousa.model.UpdateLocationReply;
import com.belnenor.pangousa.model.Zone;
import com.belnenor.pangousa.model.interfaces.Parseable;
import com.belnenor.pangousa.utils.GallevexServices;

import java.util.List;

/**
 * Relies on members it calls but does not declare here, such as fragment, getMapContext,
 * runOnMapReadyAction and executeOnResumeAction, which come from MapController.
 */
public class ParkingMapController extends MapController {

    /**
     * Layer codes saved through AppPreferences.setSelectedMapLayer and compared with layerType;
     * free and all parkings both produce a heat map layer, while parking zones produce a
     * ZonesMapLayer.
     */
    public static int LAYER_FREE_PARKINGS = 1;
    public static int LAYER_ALL_PARKINGS = 2;
    public static int LAYER_PARKING_ZONES = 3;

    /**
     * Starting value of layerType; it differs from every real layer code, so the first
     * setLayerType call after creation always builds a layer.
     */
    public static int LAYER_UNSET = 0;

    /**
     * Sets up the visible controls: the alternate action button is made INVISIBLE rather than
     * GONE, so it keeps its place in the layout, and the parking button gets its start label.
     */
    public ParkingMapController(final ParkingMapFragment accountFragment) {
        super(accountFragment);

        accountFragment.getViewHolder().mapControls.setVisibility(View.VISIBLE);
        accountFragment.getViewHolder().mapActions.setVisibility(View.VISIBLE);

        accountFragment.getViewHolder().layersButton.setVisibility(View.VISIBLE);
        accountFragment.getViewHolder().alternateActionButton.setVisibility(View.INVISIBLE);
        accountFragment.getViewHolder().parkingButton.setVisibility(View.VISIBLE);
        accountFragment.getViewHolder().parkingButton.setStartText(accountFragment.getString(R.string.common_start_parking));

        accountFragment.getViewHolder().layersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLayerMenu(v);
            }
        });

        accountFragment.getViewHolder().parkingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's own isParking state picks the branch; in the stop branch the
                // CarStatus to stop is read from the clicked view's tag, so the code that sets the
                // parking state must also tag the button with that car.
                if (accountFragment.getViewHolder().parkingButton.isParking()) {
                    AppLogger.logPersistent("ui_fragment", "ParkingButton - stop");
                    serviceCallback.stopParking((CarStatus) v.getTag(), null);
                } else {
                    // Checks run in a fixed order: card replacement first, then account debt, and
                    // only then the payment flow; each blocked case shows its dialog and parking
                    // does not start.
                    if (GallevexData.getGallevexUser().shouldReplaceCard()) {
                        ReplaceCardDialog dialog = new ReplaceCardDialog();
                        dialog.show(accountFragment.getParentFragmentManager(), "pgo_d_p");
                    } else if (GallevexData.getGallevexUser().hasAccountDebtAndCantAccessAppFeatures()) {
                        DebtDialogFragment dialog = new DebtDialogFragment();
                        dialog.show(fragment.getParentFragmentManager(), "pgo_d_j");
                    } else {
                        AppLogger.logPersistent("ui_fragment", "ParkingButton - start");
                        // showPayMethodOptions returns true when it redirected to the add vehicle
                        // or payment setup screen, so the "Park" event is tracked only when the
                        // pay fragment itself opened.
                        if (!showPayMethodOptions()) {
                            GoogleAnalyticsManager.track(GoogleAnalyticsManager.Category.PARK, "Park", null);
                        }
                    }
                }
            }
        });
    }

    /**
     * Layer currently drawn on the map; stays null until the first map-ready action runs, and the
     * old one is destroyed before a new one replaces it.
     */
    public MapLifecycle mapLayer;
    /**
     * Selected layer code; the map-ready action may rewrite it to zones when a non-pro user asked
     * for a heat map layer.
     */
    public int layerType = LAYER_UNSET;
    /**
     * Set to true whenever the add vehicle screen is launched; nothing in this class resets it.
     */
    public boolean addVehicleShown;

    /**
     * Does nothing when the requested type equals the current one. Otherwise the field is updated
     * and the old layer destroyed right away, but the new layer is built only inside
     * runOnMapReadyAction, where the map context is usable. Example: a saved value of 2 for a
     * non-pro user runs the fallback branch, which saves 3, sets layerType to 3 and builds a
     * ZonesMapLayer.
     */
    public final void setLayerType(final int layerType) {
        new StringBuilder().append("Set layer type: ").append(layerType);
        if (this.layerType != layerType) {
            this.layerType = layerType;
            if (mapLayer != null) {
                mapLayer.onDestroy();
            }

            runOnMapReadyAction(new Runnable() {
                @Override
                public void run() {
                    AnalyticsTracker firebaseAnalytics = new AnalyticsTracker(getContext());

                    // Reads the field when the action runs, not when it was queued.
                    if (ParkingMapController.this.layerType == LAYER_PARKING_ZONES) {
                        fragment.setFollowLocationAllowed(true);
                        mapLayer = new ZonesMapLayer(getContext(), getMapContext());
                        firebaseAnalytics.logScreenView("ParkingMapParkingZones", "ParkingMapDisplay");
                    } else {
                        // Heat map layer
                        if (GallevexData.getGallevexUser().isGallevexProUser()) {
                            // The heat map layer turns off follow-location, while both zone
                            // branches turn it on.
                            fragment.setFollowLocationAllowed(false);
                            mapLayer = new HeatMapController(fragment.getMainActivity(), getMapContext());
                            // Here layerType is the method parameter, which shadows the field, so
                            // the screen name logged matches the type that was requested.
                            if (layerType == LAYER_FREE_PARKINGS) {
                                firebaseAnalytics.logScreenView("ParkingMapFreeParkings", "ParkingMapDisplay");
                            } else {
                                firebaseAnalytics.logScreenView("ParkingMapAllParkings", "ParkingMapDisplay");

                            }

                        } else {
                            //  User doesn't have access to this layer. Fall back to Parking zones.

                            AppPreferences.setSelectedMapLayer(LAYER_PARKING_ZONES, getContext());
                            // Preference and field are both rewritten, so the menu highlight and
                            // later restores match the layer really shown.
                            ParkingMapController.this.layerType = LAYER_PARKING_ZONES;
                            fragment.setFollowLocationAllowed(true);
                            mapLayer = new ZonesMapLayer(getContext(), getMapContext());
                            firebaseAnalytics.logScreenView("ParkingMapParkingZones", "ParkingMapDisplay");
                        }
                    }

                    // Replays the cached reply so the new layer shows data without waiting for the
                    // next location update.
                    if (lastLocationReply != null) {
                        mapLayer.onUpdateLocationReply(lastLocationReply);
                    }
                }
            });
        }
    }

    public final void showAddVehicleScreen() {
        addVehicleShown = true;

        AppLogger.log("Show Add vehicle");
        Fragment fragment = new VehicleFragment();
        Bundle args = new Bundle();
        args.putBoolean("payWizard", true);
        fragment.setArguments(args);
        // The flow is started through the fragment's addVehicleLauncher with a bundle whose
        // "payWizard" flag is true.
        this.fragment.addVehicleLauncher.show(args);
    }

    /**
     * Builds the popup from the parking_layers menu and bolds and checks the item for the current
     * layer; with LAYER_UNSET no item is marked.
     */
    public final void showLayerMenu(View v) {
        new AnalyticsTracker(getContext()).logScreenView("PlusSelectMapLayer", "ParkingMapDisplay");
        final PopupMenu popup = new PopupMenu(getContext(), v);
        popup.getMenuInflater().inflate(R.menu.parking_layers, popup.getMenu());

        if (layerType == LAYER_FREE_PARKINGS) {
            final Spanned boldText = Html.fromHtml("<b>" + getContext().getString(R.string.map_layer_free_parkings) + "</b>");
            popup.getMenu().findItem(R.id.freeParkings).setTitle(boldText);
            popup.getMenu().findItem(R.id.freeParkings).setChecked(true);
        } else if (layerType == LAYER_ALL_PARKINGS) {
            final Spanned boldText = Html.fromHtml(
                    "<b>" + getContext().getString(R.string.map_layer_all_parkings) + "</b>");
            popup.getMenu().findItem(R.id.allParkings).setTitle(boldText);
            popup.getMenu().findItem(R.id.allParkings).setChecked(true);
        } else if (layerType == LAYER_PARKING_ZONES) {
            final Spanned boldText = Html.fromHtml("<b>"
                    + getContext().getString(R.string.map_layer_parking_zones) + "</b>");
            popup.getMenu().findItem(R.id.parkingZones).setTitle(boldText);
            popup.getMenu().findItem(R.id.parkingZones).setChecked(true);
        }

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Gate for the two heat map items: a non-pro user gets either the debt dialog or
                // the premium explanation screen, and a pro user can still be stopped by
                // PremiumAccessChecker. Returning false leaves the layer unchanged.
                if (item.getItemId() != R.id.parkingZones) {
                    if (!GallevexData.getGallevexUser().isGallevexProUser()) {
                        if (GallevexData.getGallevexUser().hasAccountDebtAndCantAccessAppFeatures()) {
                            DebtDialogFragment dialog = new DebtDialogFragment();
                            dialog.show(fragment.getParentFragmentManager(), "pgo_d_j");
                        } else {
                            GeneralAnalytics.traceMixPanelAndAppFlyer(fragment.getActivity(), GeneralAnalytics.AnalyticsEvent.Premium_ShowSubscribe_MapLayers);
                            Fragment fragment = new PremiumExplanationFragment();
                            Bundle extras = PremiumExplanationFragment.getExtras("pgo_viewsource_mapLayers");
                            fragment.setArguments(extras);
                            ParkingMapController.this.fragment.getFragmentChanger().showFragment(fragment, true);
                        }
                        return false;
                    }
                    // The context is cast to MainActivityV2, so the menu must be shown from that
                    // activity.
                    if (PremiumAccessChecker.showPremiumAccessInfo((MainActivityV2) getContext())) {
                        return false;
                    }
                }

                // Location permission and enabled location are required for every layer, zones
                // included; each missing one shows its own dialog and aborts the change.
                if (!LocationUtils.hasLocationPermission(getContext())) {
                    LocationDialogs.showGrantLocationPermissionDialog(fragment.getActivity());
                    return false;
                }

                if (!LocationUtils.isLocationEnabled(getContext())) {
                    LocationDialogs.showEnableGpsLocationDialog(fragment.getActivity());
                    return false;
                }

                if (item.getItemId() == R.id.freeParkings || item.getItemId() == R.id.allParkings) {

                    // Debt is checked again for heat map items, which also catches pro users who
                    // passed the first gate; this path returns true, so the click counts as
                    // handled even though the layer stays as it was.
                    if (GallevexData.getGallevexUser().hasAccountDebtAndCantAccessAppFeatures()) {
                        DebtDialogFragment dialog = new DebtDialogFragment();
                        dialog.show(fragment.getParentFragmentManager(), "pgo_d_j");
                        return true;
                    }

                    if (item.getItemId() == R.id.freeParkings) {
                        // The preference is saved before setLayerType, so the choice survives a
                        // restart even though the layer itself is built only when the map is
                        // ready.
                        AppPreferences.setSelectedMapLayer(LAYER_FREE_PARKINGS, getContext());
                        setLayerType(LAYER_FREE_PARKINGS);
                    } else {
                        AppPreferences.setSelectedMapLayer(LAYER_ALL_PARKINGS, getContext());
                        setLayerType(LAYER_ALL_PARKINGS);
                    }
                    // Heat map layers zoom to 14 around the current camera center; the zones
                    // branch below uses 16.
                    getMapContext().animateCamera(getMapContext().getCameraPosition().target, 14.0F);

                    // The legend appears only when HeatmapLegendDialog.shouldShow allows it; it
                    // gets the heat map style from MapBoxConfig and a dontShowAgain flag set to
                    // true.
                    if (HeatmapLegendDialog.shouldShow(fragment.getActivity())) {
                        HeatmapLegendDialog dialog = new HeatmapLegendDialog();

                        Bundle args = new Bundle(2);
                        final int heatStyle = MapBoxConfig.getHeatMapStyle(fragment.getActivity());
                        args.putInt(HeatmapLegendDialog.heatMapStyleKey, heatStyle);
                        args.putBoolean(HeatmapLegendDialog.dontShowAgainKey, true);

                        dialog.setArguments(args);
                        dialog.show(fragment.getParentFragmentManager(), "pgo_d_m");
                    }
                } else {
                    AppPreferences.setSelectedMapLayer(LAYER_PARKING_ZONES, getContext());
                    setLayerType(LAYER_PARKING_ZONES);
                    getMapContext().animateCamera(getMapContext().getCameraPosition().target, 16.0F);
                }
                return true;
            }
        });

        popup.show();
    }

    /**
     * Latest location reply, null until the first one arrives; setLayerType uses it to fill a
     * newly built layer.
     */
    public UpdateLocationReply lastLocationReply;

    /**
     * Detaches the polygon listener and clears the map before destroying the layer; the map
     * context can be null when the map never became ready.
     */
    @Override
    public void onDestroy() {
        app.mapmarker.MapController mapContext = getMapContext();
        if (mapContext != null) {
            mapContext.removeOnPolygonClickListener(polygonClickListener);
            mapContext.clear();
        }
        if (mapLayer != null) {
            mapLayer.onDestroy();
        }
    }

    /**
     * Zone chosen through a polygon dialog's pay button, stored just before the payment flow
     * starts.
     */
    public Zone selectedZone;

    /**
     * Logs the zone popup screen view for every click, but opens the dialog only for clickable
     * polygons. Each polygon's tag must be a PolygonsMap.PolygonTag, or the cast throws.
     */
    public OnPolygonClickListener polygonClickListener = new OnPolygonClickListener() {
        @Override
        public void onPolygonClick(final Polygon2 polygon) {
            AnalyticsTracker firebaseAnalytics = new AnalyticsTracker(getContext());
            firebaseAnalytics.logScreenView("ZoneDetailsPopup", "ParkingMapDisplay");

            final PolygonsMap.PolygonTag tag = (PolygonsMap.PolygonTag) polygon.getTag();
            if (tag.getPolygon().isClickable()) {

                ParkingMapController.this.executeOnResumeAction(new Runnable() {
                    @Override
                    public void run() {

                        // The dialog is created and shown inside the action given to
                        // executeOnResumeAction instead of directly in the click handler.
                        PolygonDialogFragment dialog = PolygonDialogFragment.create(tag.getZone(), tag.getPolygon());
                        dialog.setOnCloseListener(new PolygonDialogFragment.OnPayButtonClickedListener() {
                            @Override
                            public void onPayButtonClicked(Zone zone, Polygon polygon) {
                                // The pay button repeats the debt check; otherwise it remembers
                                // the zone and opens the payment options with params carrying that
                                // zone, while the start button passes empty params.
                                if (GallevexData.getGallevexUser().hasAccountDebtAndCantAccessAppFeatures()) {
                                    DebtDialogFragment dialog = new DebtDialogFragment();
                                    dialog.show(fragment.getParentFragmentManager(), "pgo_d_j");
                                } else {
                                    selectedZone = zone;
                                    StartParkingParams params = new StartParkingParams();
                                    params.setZone(zone);
                                    showPayMethodOptions(params);
                                }
                            }
                        });

                        dialog.show(getFragmentManager(), "polygon_dialog_fragment");
                    }
                });

            }
        }

    };

    @Override
    public void onMapReady(app.mapmarker.MapController controller) {
        super.onMapReady(controller);

        // Stops when the context is gone, after super has already run. Otherwise the saved layer
        // is restored, and because setLayerType skips an unchanged type, a layer is built only if
        // the saved code differs from layerType, which starts as LAYER_UNSET.
        if (getContext() == null) {
            return;
        }

        setLayerType(AppPreferences.getSelectedMapLayer(getContext()));
        controller.setOnPolygonClickListener(polygonClickListener);
    }

    @Override
    public void onUpdateLocationReply(UpdateLocationReply reply) {
        // The reply is cached before forwarding, so a layer created later still receives it;
        // before any layer exists it is only cached.
        lastLocationReply = reply;
        if (mapLayer != null) {
            mapLayer.onUpdateLocationReply(reply);
        }
    }

    /**
     * Overload that starts the payment flow with empty parameters and no preset zone.
     */
    public boolean showPayMethodOptions() {
        return showPayMethodOptions(new StartParkingParams());
    }

    /**
     * No cars opens the add vehicle screen and returns true; canPark opens the pay fragment and
     * returns false; otherwise a dismissible payment setup form opens and true is returned.
     * Example: a user with one car whose canPark is false gets the payment form, result true.
     */
    public boolean showPayMethodOptions(StartParkingParams params) {
        GallevexUser user = GallevexData.getGallevexUser();
        if (user.carsStatus.isEmpty()) {
            showAddVehicleScreen();
            return true;
        }
        if (user.canPark()) {
            fragment.showPayFragment(params);
        } else {
            // This local variable shadows the fragment field, which is why the next steps use
            // this.fragment to reach the map fragment.
            Fragment fragment = new ConfigurePaymentFormFragment();
            Bundle args = new Bundle(1);
            args.putBoolean("EXTRA_AllowToBeDismissed", true);
            fragment.setArguments(args);

            this.fragment.getFragmentChanger().showFragment(fragment, true);
            return true;
        }
        return false;
    }

    /**
     * Single callback shared by parking requests; the constructor's stop branch goes through its
     * stopParking method.
     */
    public ParkingServiceCallback serviceCallback = new ParkingServiceCallback();


    /**
     * Both handlers return silently when the fragment no longer has a valid context, so replies
     * that arrive after the screen is gone are dropped.
     */
    public class ParkingServiceCallback implements GallevexServices.ParsedServiceListener {

        @Override
        public void onServiceError(GallevexServices.Services service, GallevexServiceError error) {
            if (!fragment.hasValidContext()) {
                return;
            }
            MessageDialogs.showErrorDialog(error, fragment.getActivity());
        }

        @Override
        public void onServiceSuccess(GallevexServices.Services service, List<? extends Parseable> result) {
            if (!fragment.hasValidContext()) {
                return;
            }

            // A null result after a stop triggers a GET_PARKING request with this same callback;
            // that service has no case in the switch below, so its reply changes nothing here.
            // Null results of other services are ignored.
            if (result == null) {
                if (service == GallevexServices.Services.PUT_STOP_PARKING_SPACE) {
                    GallevexServices.sendRequest(GallevexServices.Services.GET_PARKING, null, this, GallevexUser.class);
                }
                return;
            }

            switch (service) {
                case PUT_START_PARKING_SPACE:
                case PUT_EXTEND_PARKING:
                case PUT_STOP_PARKING_SPACE:
                    // Expects a non-empty list with a CarStatus first; start, extend and stop all
                    // store it through putVehicle, and extend does nothing more.
                    CarStatus message = (CarStatus) result.get(0);
                    GallevexData.putVehicle(message);
                    if (service == GallevexServices.Services.PUT_STOP_PARKING_SPACE) {
                        // After a stop: drops the stored parking location for that car number,
                        // writes the car's seven-minute alert flag synchronously with commit,
                        // updates reminders, shows the details dialog with the optional rate-us
                        // prompt, refreshes the summary and traces the finish event.
                        AppPreferences.ParkingLocationStore.removeParkingLocation(getContext(), message.car_no);

                        PreferenceManager.getDefaultSharedPreferences(getContext())
                                .edit()
                                .putBoolean("SevenMinutesState", message.is7MinLocalAlertEnabled())
                                .commit();

                        ReminderScheduler.updateReminders();

                        ParkingDetailsDialog details = new ParkingDetailsDialog();
                        Bundle arguments = new Bundle(2);
                        arguments.putSerializable("ParkingDetailsDialogFragment.EXTRA_CarStatus", message);
                        arguments.putBoolean("ParkingDetailsDialogFragment.EXTRA_ShowRateUsOptionally", true);
                        details.setArguments(arguments);
                        details.show(fragment.getParentFragmentManager(), "pgo_d_h");

                        GallevexData.updateSummary();
                        GeneralAnalytics.traceMixPanelAndAppFlyer(getContext(),
                                GeneralAnalytics.AnalyticsEvent.FINISH_PARKING);
                    } else if (service == GallevexServices.Services.PUT_START_PARKING_SPACE) {
                        // After a start: pops all fragments, counts the parking for the rate-us
                        // prompt, refreshes the summary and passes the whole result list, cast to
                        // CarStatus, to the service provider.
                        fragment.popAllFragments();
                        RateUsPrefs.increaseParkingCount(getContext());
                        GallevexData.updateSummary();

                        fragment.getServiceProvider().notifyCarStatusChanged((List<CarStatus>) result);
                    }
                    break;
            }
        }

        /**
         * Asks for confirmation first. Confirm dismisses the dialog, tracks it and calls
         * GallevexServices.stopParking with this callback plus the extra listener, which the
         * constructor passes as null; cancel only tracks. The wording depends on whether the car's
         * parking type is pretime.
         */
        public void stopParking(final CarStatus car, final GallevexServices.ParsedServiceListener listener) {
            GoogleAnalyticsManager.track(GoogleAnalyticsManager.Category.PARK, "Stop_Parking", null);

            boolean serverManagedTimeType = Zone.isPretime(car.parkingType);
            Dialog dialog;

            DialogInterface.OnClickListener onConfirmClick = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                    GoogleAnalyticsManager.track(GoogleAnalyticsManager.Category.PARK, "Stop_Parking_Confirmation", "OK");

                    GallevexServices.stopParking(car.car_no, ParkingServiceCallback.this, listener);
                }
            };
            DialogInterface.OnCancelListener onCancelClick = new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    GoogleAnalyticsManager.track(GoogleAnalyticsManager.Category.PARK, "Stop_Parking_Confirmation", "Cancel");
                }
            };

            if (serverManagedTimeType) {
                boolean hasSpaceNumber = !TextUtils.isEmpty(car.location.space_number);
                int msgFormatId;
                String zoneIdentifier;
                // Pretime wording, in order: a known zone id uses the zone name prompt, then a
                // non-empty space number, then the zone name. Example: unknown zoneId with
                // space_number "12" picks the space number prompt with "12".
                if (GallevexData.knownTypeIds.contains(car.location.zoneId)) {
                    msgFormatId = R.string.stop_parking_prompt_zone_id;
                    zoneIdentifier = "" + car.location.zoneName;
                } else if (hasSpaceNumber) {
                    msgFormatId = R.string.stop_parking_prompt_space_number;
                    zoneIdentifier = car.location.space_number;
                } else {
                    msgFormatId = R.string.stop_parking_prompt_zone_name;
                    zoneIdentifier = "" + car.location.zoneName;
                }

                // Arguments go in the order car number, identifier, city name, so each of the
                // three format strings must use them in that order.
                String msg = String.format(getString(msgFormatId),
                        car.car_no, zoneIdentifier, car.location.cityName);

                dialog = AlertUtil.getDecoratedDialog(getContext(), Gravity.START, R.string.stop_parking, msg, false,
                        getString(R.string.stop), getString(R.string.cancel), onConfirmClick, null,
                        onCancelClick, false);
                // Both branches hide the dialog's message edit field before showing it.
                dialog.findViewById(R.id.edtMessage).setVisibility(View.GONE);
                dialog.show();
            } else {
                // Non-pretime wording prefers a non-empty space number over the zone name and
                // formats it with the car's long description.
                String zoneIdentifier = TextUtils.isEmpty(car.location.space_number) ? car.location.zoneName : car.location.space_number;
                int msgFormatId = R.string.stop_parking_prompt2;
                String msg = String.format(getString(msgFormatId),
                        car.getLongDescription(), zoneIdentifier);

                dialog = AlertUtil.getDecoratedDialog(getContext(), Gravity.START, R.string.stop_parking, msg, false,
                        getString(R.string.stop), getString(R.string.cancel), onConfirmClick, null,
                        onCancelClick, false);
                dialog.findViewById(R.id.edtMessage).setVisibility(View.GONE);
                dialog.show();
            }
        }
    }
}
