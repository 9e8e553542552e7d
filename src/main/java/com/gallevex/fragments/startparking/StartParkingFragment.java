/*
 * Lets the driver pick a city, zone and vehicle on a map screen and then start parking. onCreate
 * loads the selection into params, and getChildView binds the views, wires the listeners and fills
 * the vehicle and city spinners. Picking a city fetches its zones, which fill the zone spinner and
 * the map polygons. Picking a zone while a vehicle and city are selected fetches zone details,
 * which decide whether Next is enabled. Next either opens the set-time screen or starts parking
 * directly, and both paths return a ParkingStatus and pop back to ParkingMapFragment. All requests
 * share serviceListener, which dispatches by service type.
 */
package com.gallevex.fragments.startparking;

import app.account.MapBaseFragment;
import app.account.ParkingMapFragment;
import app.account.PolygonsMap;
import app.driver.MenuDialogFragment;
import app.fragment.FragmentRequest;
import app.fragment.FragmentResultListener;
import app.mapmarker.LatLngBounds;
import app.mapmarker.MapController;
import app.mapmarker.OnPolygonClickListener;
import app.mapmarker.Polygon2;
import app.session.GallevexData;
import app.session.ParkingActions;
import app.ui.CameraUtils;
import app.ui.LocationUtils;
import app.ui.Logger;
import app.ui.MessageDialogs;
import app.ui.ParkingTypeUtils;

import app.config.MapBoxConfig;

import crash.CrashReporter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.mapbox.common.MapboxOptions;
import com.gallevex.R;
import com.gallevex.fragments.ParkingStatus;
import com.gallevex.fragments.payment.ConfigurePaymentFormFragment;
import com.gallevex.map.MapViewContainer;
import com.gallevex.model.user.CarStatus;
import com.gallevex.model.user.DriverInformation;
import com.gallevex.utils.ParkingType;
import com.gallevex.view.LabeledSpinner;
import com.belnenor.pangousa.model.City;
import com.belnenor.pangousa.model.GallevexServiceError;
import com.belnenor.pangousa.model.Zone;
import com.belnenor.pangousa.model.interfaces.Parseable;
import com.belnenor.pangousa.utils.GallevexServices;
import com.belnenor.pangousa.utils.UserLocation;

import java.util.List;

public class StartParkingFragment extends MapBaseFragment<StartParkingParams, ParkingStatus> {

  /**
   * Built in getChildView; the listeners and service callbacks read it without null checks, so
   * they assume the view exists.
   */
  public ParkingViews views;
  /**
   * Loaded in onCreate. The spinner listeners write city and vehicle, and the zone-details
   * response writes zone. It is saved in onSaveInstanceState.
   */
  public StartParkingParams params;

  public PolygonsMap polygonsMap;
  /**
   * Latest result delivered by the polygonsMap listener; reset to null when the zone list has no
   * polygons at all.
   */
  public PolygonsMap.PolygonsBuildResult polygonsBuild;
  /**
   * Assigned in onActivityCreated and used by the Next button when the zone's parking type needs
   * the set-time screen.
   */
  public FragmentRequest<StartParkingParams, ParkingStatus> setTimeHolder;
  /**
   * One listener handles every request made here. The hasValidContext checks drop callbacks that
   * arrive after the fragment has lost its context, including the loading reset.
   */
  public GallevexServices.ParsedServiceListener serviceListener = new GallevexServices.ParsedServiceListener() {
    @Override
    public void onServiceError(GallevexServices.Services services, GallevexServiceError error) {
      if (hasValidContext()) {
        setLoading(false);
        MessageDialogs.showErrorDialog(
            error.getErrorMessage(),
            getActivity()
        );
      }
    }

    @Override
    public void onServiceSuccess(GallevexServices.Services services, List<? extends Parseable> results) {
      if (hasValidContext()) {
        setLoading(false);
        // A null list clears the loading state but leaves the spinners and map as they were.
        if (results == null) {
          return;
        }
        switch (services) {
          case GET_MIN_ZONES: {
            views.zoneSpinner.setEnabled(true);
            views.zoneSpinner.setItems((List) results);

            // Keeps the zone already held in params when the new list contains it, for example
            // after a restore; this relies on Zone.equals.
            if (params.getZone() != null && results.contains(params.getZone())) {
              // select zone
              views.zoneSpinner.setSelectedItem(params.getZone());
            } else {
              // select default zone
              Zone defaultZone = null;
              // The first zone is taken, then replaced by each zone flagged isDefault 1, so the
              // last flagged zone wins: for A(0), B(1), C(1) the picks go A, B, C and C is
              // selected.
              for (Parseable result : results) {
                Zone zone = (Zone) result;
                if (defaultZone == null || zone.isDefault == 1) {
                  defaultZone = zone;
                }
              }
              views.zoneSpinner.setSelectedItem(defaultZone);
            }

            // Clearing both the map and polygonsBuild when no zone has polygons stops the old
            // city's shapes from remaining on screen.
            if (anyZoneHasPolygons((List) results)) {
              polygonsMap.setZones((List) results);
            } else {
              polygonsBuild = null;
              polygonsMap.clear();
            }

            break;
          }
          case GET_ZONE_DETAILS: {
            views.nextButton.setEnabled(true);
            // Only the first entry of the response is used; it replaces the zone in params, so
            // Next later reads these details.
            Zone start_zone = (Zone) results.get(0);
            params.setZone(start_zone);
            // A canPark value of 0 keeps Next disabled and shows only the alert message, with no
            // can-park text.
            if (start_zone.canPark == 0) {
              setNextEnabled(false);
              showMessages(null, start_zone.alert_message);
            } else {
              setNextEnabled(true);
              showMessages(start_zone.can_park_message, start_zone.alert_message);
            }
            // The zone card is shown only when polygons were set for the current zone list.
            views.zoneCard.setVisibility(polygonsMap.isEmpty() ? View.GONE : View.VISIBLE);
            // Pre-checks the pincode box when the zone has a pincode. The change listener then
            // runs, and it may uncheck the box again if the user has no driver information.
            views.pincodeCheckBox.setChecked(!TextUtils.isEmpty(start_zone.pincode));
            break;
          }
          case PUT_START_PARKING_SPACE: {
            // The returned car statuses are wrapped as the fragment's result before popping back
            // to the map screen.
            ParkingStatus status = new ParkingStatus();
            status.setCarsStatus((List) results);
            returnResult(status);
            getFragmentChanger().popFragmentTo(ParkingMapFragment.class);
            break;
          }
          default: {
            break;
          }
        }
      }
    }
  };

  /**
   * The main activity serves as the ParkingActions implementation.
   */
  public final ParkingActions getParkingActions() {
    return getMainActivity();
  }

  /**
   * Returns false for an empty list, which makes the caller clear the map.
   */
  public final boolean anyZoneHasPolygons(List<Zone> results) {
    for (Zone zone : results) {
      if (zone.hasPolygons()) {
        return true;
      }
    }
    return false;
  }

  @Override
  public View getChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View result = inflater.inflate(R.layout.fragment_start_parking_parking_spot, container, false);
    // Views must exist before setupViews, because every listener and loader reads them. Vehicles
    // load before cities, so a vehicle is already selected when zones arrive, and the zone
    // listener needs one to request details.
    views = new ParkingViews(result);
    initMapView(views.mapContainer);
    setupViews();
    return result;
  }

  // <editor-fold defaultstate="collapsed" desc="Public API implementation">

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Created here rather than in the view setup, but onMapCreated and the zone callbacks use it,
    // so it must exist before the map is ready.
    polygonsMap = new PolygonsMap(getContext());
    polygonsMap.setPolygonsListener(new PolygonsMap.PolygonsListener() {
      @Override
      public void onBuild(PolygonsMap.PolygonsBuildResult events) {
        // Stored even when the context is gone, so a later zone-details response can check
        // polygonsMap state consistently.
        polygonsBuild = events;
        if (hasValidContext() && hasMapContext()) {
          // center to final selected zone
          if (polygonsBuild.hasSelectedZone()) {
            PolygonsMap.PolygonTag matching = polygonsBuild.getSelectedZone().getNearestPolygon();
            final LatLngBounds bounds = matching.getLatLngBounds(null);
            // If we have a current location,
            // and if that location is not too far away, use it to build the zone bounds.
            final LatLngBounds cameraBounds = (UserLocation.hasCurrentLocation() &&
                LocationUtils.distanceBetween(UserLocation.currentLocation, bounds.getCenter()) < 10000.0)
                ? matching.getLatLngBounds(UserLocation.currentPoint) : bounds;
            // Deferred to the map container's message queue, so by the time it runs the fragment
            // may be detached; the context and map are checked again before animating.
            getMapViewContainer().post(new Runnable() {
              @Override
              public void run() {
                Context context = getContext();
                if (hasMapContext() && context != null) {
                  CameraUtils.animateCamera(
                      context, getMapContext(), cameraBounds, 32
                  );
                }
              }
            });
          }
        }
      }
    });
    setTimeHolder = getFragmentChanger().getHolder(StartParkingSetTimeCountingMethodFragment.class);
    // The set-time screen's result is handled like a direct start: it is passed up and the stack
    // is popped to the map screen.
    setTimeHolder.register(new FragmentResultListener<ParkingStatus>() {
      @Override
      public void onFragmentResult(ParkingStatus parkingStatus) {
        returnResult(parkingStatus);
        getFragmentChanger().popFragmentTo(ParkingMapFragment.class);
      }
    });
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must run before the view is created, because setupViews and the loaders read params right
    // away.
    loadParams(savedInstanceState);
    // The map token is set before the map view is inflated in getChildView.
    MapboxOptions.setAccessToken(MapBoxConfig.getMapBoxAccessToken());
    getMainActivity().removeToolbarElevation();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // polygonsMap is created only in onActivityCreated, so it can still be null here.
    if (polygonsMap != null) {
      polygonsMap.onDestroy();
    }
  }

  @Override
  public void onMapCreated(MapController map) {
    super.onMapCreated(map);
    // Tapping a polygon selects that polygon's zone in the spinner. It is skipped when the zone is
    // already selected, so an unchanged zone does not trigger another details request.
    polygonsMap.onMapReady(map);
    map.setOnPolygonClickListener(new OnPolygonClickListener() {
      @Override
      public void onPolygonClick(Polygon2 polygon) {
        PolygonsMap.PolygonTag tag = (PolygonsMap.PolygonTag) polygon.getTag();
        // override selected zone
        if (views.zoneSpinner.getSelectedItem() == null || !views.zoneSpinner.getSelectedItem().equals(tag.getZone())) {
          views.zoneSpinner.setSelectedItem(tag.getZone());
        }
      }
    });
  }

  @Override
  public void onResume() {
    super.onResume();
    String token = MapboxOptions.getAccessToken();
    // If the token was lost while the screen was away, the loss is reported and the token is set
    // again before the map is used.
    if (TextUtils.isEmpty(token)) {
      CrashReporter.getInstance().recordException(new Exception("Got empty MapBox access token, reset"));
      MapboxOptions.setAccessToken(MapBoxConfig.getMapBoxAccessToken());
    }
    getHelper().getAnalytics().logScreenView("ParkingSessionSelectParkingZone", "StartParkingSelectSpotFragment");
    setTitle(getString(R.string.start_parking_select_spot));
    getMainActivity().removeToolbarElevation();
    // The drawer stays locked while this screen is shown.
    getMainActivity().setDrawerLock(true);
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    // Restored by loadParams under the same key.
    if (params != null) {
      outState.putSerializable("ARG_START_PARKING_PARAMS", params);
    }
  }

  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="Modify UI">

  public final void loadCities() {
    List<City> cities = GallevexData.getCities();
    views.citySpinner.setItems(cities);
    // City priority: the saved city first, then the city whose id matches the zone's city_id,
    // otherwise the default city. The default is also used when no city matches.
    if (params.getCity() != null) {
      views.citySpinner.setSelectedItem(params.getCity());
    } else {
      if (params.getZone() != null) {
        // get matching city
        Zone zone = params.getZone();
        City defaultCity = GallevexData.getDefaultCity();
        for (City city : cities) {
          if (city.id == zone.city_id) {
            defaultCity = city;
            break;
          }
        }
        // select zone's city
        views.citySpinner.setSelectedItem(defaultCity);
      } else {
        // select default city
        City defaultCity = GallevexData.getDefaultCity();
        views.citySpinner.setSelectedItem(defaultCity);
      }
    }
  }

  public final void loadVehicles() {
    List<CarStatus> vehicles = GallevexData.getGallevexUser().carsStatus;
    views.vehicleSpinner.setItems(vehicles);
    // With no vehicles the spinner is disabled and nothing is selected, so zone changes never
    // request details.
    if (vehicles.size() == 0) {
      views.vehicleSpinner.setEnabled(false);
    } else {
      if (params.getVehicle() != null) {
        views.vehicleSpinner.setSelectedItem(params.getVehicle());
      } else {
        // With no earlier choice, the first vehicle becomes the default.
        views.vehicleSpinner.setSelectedItem(vehicles.get(0));
      }
    }
  }

  public final void setNextEnabled(boolean enable) {
    views.nextButton.setEnabled(enable);
  }

  public final void showMessages(String canParkMessage, String alertMessage) {
    // A null or empty message hides its text view instead of showing blank text.
    if (!TextUtils.isEmpty(canParkMessage)) {
      views.canParkText.setVisibility(View.VISIBLE);
      views.canParkText.setText(canParkMessage);
    } else {
      views.canParkText.setVisibility(View.GONE);
    }
    if (!TextUtils.isEmpty(alertMessage)) {
      views.alertText.setVisibility(View.VISIBLE);
      views.alertText.setText(alertMessage);
    } else {
      views.alertText.setVisibility(View.GONE);
    }
  }

  public final void setupViews() {
    setupCityListener();
    setupZoneListener();
    setupVehicleListener();
    setupPincodeListener();
    setupNextButton();
    loadVehicles();
    loadCities();
  }

  public final void setupCityListener() {
    views.citySpinner.setItemSelectedListener(new LabeledSpinner.SpinnerItemSelectedListener<City>() {
      @Override
      public void onItemSelected(int location, City item, boolean userSelection) {
        Logger.warn("ui_fragment", "StartParkingSelectSpotFragment.city.onItemSelected() = " + item);
        // Also saved as the app-wide default city, so loadCities picks it next time when params
        // carry no city or zone.
        params.setCity(item);
        GallevexData.setDefaultCity(item);
        //Setup codice per schermata Krakòw
        views.zoneSpinner.setEnabled(false);

        // The extra card is shown only for this city name, compared ignoring case.
        if (item.name.equalsIgnoreCase("Krak\u00f3w")) {
          views.krakowCard.setVisibility(View.VISIBLE);
        } else {
          views.krakowCard.setVisibility(View.GONE);
        }
        setNextEnabled(false);
        setLoading(true);
        GallevexServices.getMinZones("" + item.id, "0", serviceListener);
      }
    });
    views.citySpinner.setFormatter(new LabeledSpinner.LongDescriptionFormatter<City>());
  }

  public final void setupVehicleListener() {
    views.vehicleSpinner.setItemSelectedListener(new LabeledSpinner.SpinnerItemSelectedListener<CarStatus>() {
      @Override
      public void onItemSelected(int location, CarStatus item, boolean userSelection) {
        Logger.warn("ui_fragment", "StartParkingSelectSpotFragment.vehicle.onItemSelected() = " + item);
        params.setVehicle(item);
        City city = views.citySpinner.getSelectedItem();
        Zone zone = views.zoneSpinner.getSelectedItem();
        // Changing the vehicle re-fetches zone details only when a city and a zone are both
        // selected.
        if (item != null && city != null && zone != null) {
          setLoading(true);
          setNextEnabled(false);
          GallevexServices.getZoneDetails(item.car_no, city.id, zone.code, serviceListener);
        }
      }
    });
    views.vehicleSpinner.setFormatter(new LabeledSpinner.LongDescriptionFormatter<CarStatus>());
  }

  public final void setupZoneListener() {
    views.zoneSpinner.setItemSelectedListener(new LabeledSpinner.SpinnerItemSelectedListener<Zone>() {
      @Override
      public void onItemSelected(int location, Zone item, boolean userSelection) {
        Logger.warn("ui_fragment", "StartParkingSelectSpotFragment.zone.onItemSelected() = " + item);
        CarStatus vehicle = views.vehicleSpinner.getSelectedItem();
        City city = views.citySpinner.getSelectedItem();
        if (vehicle != null && city != null) {
          setLoading(true);
          setNextEnabled(false);
          // Zone details depend on the vehicle, city and zone together; without a vehicle or city,
          // no request is made and Next stays as it was.
          GallevexServices.getZoneDetails(vehicle.car_no, city.id, item.code, serviceListener);
        }
        // Only zones with polygons are highlighted on the map.
        if (item.hasPolygons()) {
          polygonsMap.setSelectedZone(item);
        }
      }
    });
    views.zoneSpinner.setFormatter(new LabeledSpinner.LongDescriptionFormatter<Zone>());
  }

  public final void setupPincodeListener() {
    views.pincodeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
          // Checking the box without driver information reverts it at once and opens the menu
          // dialog instead.
          if (GallevexData.getGallevexUser().driverInformation == null || GallevexData.getGallevexUser().driverInformation.isEmpty()) {
            views.pincodeCheckBox.setChecked(false);
            new MenuDialogFragment().show(getActivity().getSupportFragmentManager(), "pgo_d_j");
          } else {
            views.krakowCard.setCardBackgroundColor(Color.WHITE);
          }
        } else {
          // Unchecking restores the card's other background colour.
          views.krakowCard.setCardBackgroundColor(0xFFF9F9FF);
        }

      }
    });
  }

  public final void setupNextButton() {
    views.nextButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Users who cannot park are sent to the payment form instead, which can be dismissed to
        // return here.
        if (GallevexData.getGallevexUser().canPark()) {
          Logger.warn("ui_fragment", "StartParkingSelectSpotFragment.next.onClick()");
          // Zones whose parking type maps to 4 go to the set-time screen with the current params.
          // Every other type starts a START_STOP session directly, passing 0 and this screen's
          // service listener.
          if (ParkingTypeUtils.getIntParkingType(params.getZone().parkingType) == Zone.PRETIME) {
            setTimeHolder.show(params);
          } else {
            getParkingActions().startParkingWithMessage(
                params.getVehicle(),
                params.getCity().id,
                params.getCity().name,
                params.getZone().code,
                params.getZone().name,
                0,
                ParkingType.START_STOP,
                serviceListener
            );
          }
        } else {
          Fragment fragment = new ConfigurePaymentFormFragment();
          Bundle bundle = new Bundle(1);
          bundle.putBoolean("EXTRA_AllowToBeDismissed", true);
          fragment.setArguments(bundle);
          getFragmentChanger().showFragment(fragment, true);
        }
      }
    });
  }

  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="Various">

  public final void loadParams(Bundle savedInstanceState) {
    // Saved state takes precedence over the fragment arguments, and an empty params object is the
    // last fallback, so params is never null after this.
    if (savedInstanceState != null && savedInstanceState.containsKey("ARG_START_PARKING_PARAMS")) {
      params = (StartParkingParams) savedInstanceState.getSerializable("ARG_START_PARKING_PARAMS");
    } else {
      params = getParams();
      if (params == null) {
        params = new StartParkingParams();
      }
    }
  }

  /**
   * Looks up every view once from the inflated layout; the fields are final and tied to that one
   * view hierarchy.
   */
  public class ParkingViews {
    public final LabeledSpinner<City> citySpinner;
    public final LabeledSpinner<Zone> zoneSpinner;
    public final LabeledSpinner<CarStatus> vehicleSpinner;
    public final MapViewContainer mapContainer;
    public final MaterialButton nextButton;
    public final MaterialCardView zoneCard;
    public final TextView canParkText;
    public final TextView alertText;
    public final MaterialCardView krakowCard;
    public final CompoundButton pincodeCheckBox;
    public final LabeledSpinner<DriverInformation> driverSpinner;

    public ParkingViews(View root) {
      citySpinner = root.findViewById(R.id.parking_city_spinner);
      zoneSpinner = root.findViewById(R.id.parking_zone_spinner);
      vehicleSpinner = root.findViewById(R.id.parking_vehicle_spinner);
      mapContainer = root.findViewById(R.id.parking_spot_map);
      nextButton = root.findViewById(R.id.parking_next);
      zoneCard = root.findViewById(R.id.parking_zone_card);
      canParkText = root.findViewById(R.id.parking_available_text);
      alertText = root.findViewById(R.id.parking_alert_text);
      krakowCard = root.findViewById(R.id.krakow_zone_card);
      pincodeCheckBox = root.findViewById(R.id.parking_zone_available_checkbox);
      driverSpinner = root.findViewById(R.id.parking_driver_spinner);
    }

  }

  // </editor-fold>

}
