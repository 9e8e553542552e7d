/*
 * Runs a map screen that loads layer data around the user, lets them tap restriction features to
 * see when those apply, and hands off to a navigation activity whose outcome it can pass back to
 * its own caller. Setup runs as a chain: onCreate builds the ViewModels and views, the style-load
 * callback checks location permission and requests layer data, and once the location model reports
 * LOADED, finishMapSetup wires gestures and the tracking helper. The layers and location
 * ViewModels are shared by all these steps, and cameraLocation carries the camera centre from
 * onMoveEnd into MapTrackingHelper. A countdown ViewModel reloads layers for the camera centre
 * each time it reports DONE.
 */
package com.renlaza.sdk.android.navigation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.PlaceTypes;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.widget.PlaceAutocomplete;
import com.google.android.libraries.places.widget.PlaceAutocompleteActivity;
import com.google.android.material.navigation.NavigationView;
import com.mapbox.android.core.permissions.PermissionsManager;
import com.mapbox.android.gestures.MoveGestureDetector;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Point;
import com.mapbox.maps.CameraState;
import com.mapbox.maps.MapView;
import com.mapbox.maps.RenderedQueryGeometry;
import com.mapbox.maps.RenderedQueryOptions;
import com.mapbox.maps.ScreenBox;
import com.mapbox.maps.ScreenCoordinate;
import com.mapbox.maps.Style;
import com.mapbox.maps.extension.style.layers.LayerUtils;
import com.mapbox.maps.extension.style.layers.generated.LineLayer;
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap;
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin;
import com.mapbox.maps.extension.style.sources.SourceUtils;
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource;
import com.mapbox.maps.plugin.gestures.GesturesPlugin;
import com.mapbox.maps.plugin.gestures.OnMapClickListener;
import com.mapbox.maps.plugin.gestures.OnMoveListener;
import com.renlaza.sdk.android.navigation.model.AccurateLocationModel;
import com.renlaza.sdk.android.navigation.model.CountDownTimerLiveModel;
import com.renlaza.sdk.android.navigation.model.LayersModel;
import com.renlaza.sdk.android.navigation.model.RenlazaLayer;
import com.renlaza.sdk.android.navigation.model.ScreenType;
import com.renlaza.sdk.android.navigation.model.VariableState;
import com.renlaza.sdk.android.navigation.util.MapTrackingHelper;
import com.renlaza.sdk.android.navigation.util.RenlazaUtil;
import com.renlaza.sdk.android.navigation.util.SideMenuConfiguration;
import com.renlaza.sdk.android.navigation.util.SideMenuOption;
import com.renlaza.sdk.android.navigation.util.ui.StyleChooser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ParkingChanceActivity extends AppCompatActivity
        implements OnMapClickListener, NavigationView.OnNavigationItemSelectedListener,
        OnMoveListener {

    private static final String TAG = "ParkingChanceActivity";

    /**
     * Obtained through ViewModelProviders in registerTimers, so it outlives configuration changes,
     * and initTimer can tell whether a countdown is already running.
     */
    private CountDownTimerLiveModel countDownTimer;

    /**
     * Request code for the Places autocomplete screen; onActivityResult tells it apart from code
     * 100, which launchNavigation uses for the navigation screen.
     */
    private static final int AUTOCOMPLETE_REQUEST_CODE = 5;

    private MapView mapView;

    private Toolbar toolbar;
    private ActionBar actionBar;
    private DrawerLayout sideMenu;
    private LayersModel layersModel;
    private MapTrackingHelper mapTrackingHelper;
    private AccurateLocationModel locationModel;
    private LinearLayout loader;
    private ImageButton fabMenuButton;
    private ImageButton recenterButton;
    /**
     * Written only by onMoveEnd with the camera centre after a pan, and read by MapTrackingHelper,
     * which receives this LiveData in finishMapSetup.
     */
    private final MutableLiveData<Location> cameraLocation = new MutableLiveData<>();
    private PermissionsManager permissionsManager;
    private SideMenuConfiguration menuConfiguration;
    private ImageButton closeRestrictionSlider;
    private View restrictionSlider;
    private EditText restrictionTimes;
    private EditText restrictionDays;


    /**
     * Fixed ids for the single highlight source and layer, so only one restriction can be
     * highlighted at a time and removeRestrictionHighlight can find them by id.
     */
    private static final String HIGHLIGHT_SOURCE = "restriction-highlight-source";
    private static final String HIGHLIGHT_LAYER = "restriction-highlight-layer";


    private void animateCameraToCenterOfScreen() {
        // The helper only exists after finishMapSetup, so calls made earlier in setup do nothing.
        if (mapTrackingHelper == null) return;
        mapTrackingHelper.recenterScreen(locationModel.getUserLocation().getValue());
    }

    private void checkLocationPermission() {
        Log.i(TAG, "Checking location permission");
        if (PermissionsManager.areLocationPermissionsGranted(this)) {
            enableLocationComponent();
        } else {
            // The location model is the permission listener, so the user's answer reaches it and
            // comes back through getPermissionGranted, which registerLayersModel observes.
            permissionsManager = new PermissionsManager(locationModel);
            permissionsManager.requestLocationPermissions(this);
        }
    }

    /**
     * Fades the slider out and sets it to GONE only when the fade ends, then drops the map
     * highlight so the map and the info panel stay in step.
     */
    private void closeRestrictionSlider() {

        restrictionSlider.animate()
                .translationY(0)
                .alpha(0.0f)
                .setListener(
                        new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                restrictionSlider.setVisibility(View.GONE);
                            }
                        }
                );
        removeRestrictionHighlight();
    }


    @SuppressWarnings( {"MissingPermission"})
    private void enableLocationComponent() {
        Log.i(TAG, "Enable location component");
        // When device location is switched off in settings, setup stops here and nothing else asks
        // for a fix.
        if (!isLocationEnabled(this)) {
            return;
        }

        locationModel.getUserLocation();
    }

    /**
     * Runs when the location state turns LOADED; if the map has become invalid by then, the screen
     * finishes instead of wiring listeners to it.
     */
    private void finishMapSetup() {
        if (!mapView.getMapboxMap().isValid()) {
            finish();
            return;
        }
        Log.i(TAG, "Setting up map components");

        this.getGestures().addOnMoveListener(ParkingChanceActivity.this);

        // Created before animateCameraToCenterOfScreen is called, since that method returns early
        // while the helper is null; the intent options give its movement tolerance and margins.
        mapTrackingHelper = new MapTrackingHelper(layersModel, mapView, locationModel.getUserLocation(),
                cameraLocation, this, getMapOptionsFromIntent(getIntent()));

        animateCameraToCenterOfScreen();
        this.getGestures().addOnMapClickListener(this);

        recenterButton.setOnClickListener(v -> mapTrackingHelper.moveMapToUserLocation());
        fabMenuButton.setOnClickListener(v -> launchNavigation());

        Location initialLocation = locationModel.getUserLocation().getValue();

        
        // The first data load is centred on the user's location, with false as the second
        // argument; later reloads from updateLayers use the camera centre and pass true.
        layersModel.loadLayersData(initialLocation, false);

        animateCameraToCenterOfScreen();
    }

    private GesturesPlugin getGestures() {
        return mapView.getPlugin("MAPBOX_GESTURES_PLUGIN_ID");
    }

    @NotNull
    private MapTrackingHelper.Options getMapOptionsFromIntent(Intent intent) {
        // Defaults are 5, 5 and 700; launchNavigation forwards the same keys with the same
        // defaults, so both screens track the map with the same values.
        int movementTolerance = intent.getIntExtra("MOVEMENT_TOLERANCE", 5);
        int mapMargin = intent.getIntExtra("MAP_FOLLOW_MARGIN", 5);
        int mapReloadMargin = intent.getIntExtra("MAP_RELOAD_MARGIN", 700);
        return new MapTrackingHelper.Options(movementTolerance, mapMargin, mapReloadMargin);
    }

    private String getRestrictionDays(Feature restriction) {
        String[] days = {
                "Monday",
                "Tuesday",
                "Wednesday",
                "Thursday",
                "Friday",
                "Saturday",
                "Sunday",
        };
        // NOTE: List of value
        // 0: everyday
        // 1-7: monday to sunday
        // 8: weekends
        // 9: weekdays
        // 10: monday-saturday

        int day = restriction.getNumberProperty("day").intValue();
        // The day property is a code, not a name: for example day 3 maps to days[2], "Wednesday".
        // Codes 0 and 8 to 10 are groups, and any other value gives an empty string.
        if (day == 0) {
            return "Everyday";
        }

        if (day >= 1 && day <= 7) {
            return days[day-1];
        }

        switch (day) {
            case 8:
                return "Weekend";
            case 9:
                return "Weekday";
            case 10:
                return "Monday - Saturday";
        }
        return "";
    }

    private String getRestrictionTime(Feature restriction, String key) {
        // The property holds seconds since midnight: for example 30600 gives hours 8 and minutes
        // (30600 % 3600) / 60 = 30, written as "08:30". Seconds below a minute are dropped, and
        // hours are not wrapped, so 90000 gives "25:00".
        int time = restriction.getNumberProperty(key).intValue();
        int hours = (time) / 3600;
        int minutes = (time % 3600) / 60;
        StringBuilder buffer = new StringBuilder();

        // Zero-pads to two digits each side so times line up as HH:MM.
        if (hours < 10) {
            buffer.append(0);
        }

        buffer.append(hours);

        buffer.append(":");

        if (minutes < 10) {
            buffer.append(0);
        }

        buffer.append(minutes);

        return buffer.toString();
    }


    private void initMap(Bundle savedInstanceState) {
        mapView = findViewById(R.id.mapView);
        loader = findViewById(R.id.loader);



        initStyles();
    }

    private void initStyles() {
        // StyleChooser returns a string resource id picked from the Renlaza options, and that id
        // is resolved to the style URL.
        String styleUrl = getString(StyleChooser.getMapStyleUrl(layersModel.getRenlazaOptions()));
        mapView.getMapboxMap().loadStyle(styleUrl,
                style -> {
                    String.valueOf(mapView.getMapboxMap().isValid());
                    // Permission is checked only after the style has loaded, so every later step
                    // that draws on the map has a style to work with.
                    checkLocationPermission();
                    updateLayers();
        });
    }

    private void initTimer() {
        // Only an idle timer is started, so returning to the screen does not restart a countdown
        // that is already running.
        if (countDownTimer.isIdle()) {
            countDownTimer.startWithPeriod(300);
        }
    }

    /**
     * Will initialize side menu only if it is defined in Renlaza options.
     * Otherwise, it will be locked, meaning it cannot be opened.
     *
     * Inflates the configured menu and, if set, its header.
     */
    private void initializeSideMenu() {
        sideMenu = findViewById(R.id.drawer_layout);
        menuConfiguration = layersModel.getRenlazaOptions().getSideMenuConfiguration();

        // Without a menu configuration or a drawer in the layout, the drawer is locked closed so
        // it cannot be swiped open empty.
        if (menuConfiguration == null || sideMenu == null) {
            if (sideMenu != null) {
                sideMenu.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
            return;
        }
        int menuResourceId = menuConfiguration.getMenuResourceId();
        int menuHeader = menuConfiguration.getMenuHeader();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.inflateMenu(menuResourceId);
        // A header id of 0 means no header is configured.
        if (menuHeader != 0) {
            navigationView.inflateHeaderView(menuHeader);
        }

        navigationView.setNavigationItemSelectedListener(this);

        // Without a toolbar the menu still works but no hamburger toggle is shown.
        if (toolbar == null) {
            return;
        }

        // Attaches the hamburger toggle to the toolbar.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this,
                sideMenu, toolbar, R.string.openDrawer, R.string.closeDrawer);
        sideMenu.addDrawerListener(toggle);
        toggle.syncState();
    }

    /**
     * Uses the application name as a title for the screen and, if configured in Renlaza options,
     * shows the customized Search Bar.
     */
    private void initializeTopBar() {
        actionBar.setTitle(RenlazaUtil.getApplicationName(this));
        if (layersModel.getRenlazaOptions().shouldUsePlaceSearch()) {
            // Setting only DISPLAY_SHOW_CUSTOM clears the other display flags, so the search view
            // takes the place of the title set above.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(R.layout.custom_search);
            SearchView searchView = (SearchView) actionBar.getCustomView();

            searchView.setIconifiedByDefault(false);

            // Will display search field immediately after opening the screen
            searchView.setIconified(false);

            // Dropping focus right away keeps the focus listener below from opening the Places
            // screen as soon as this screen appears.
            searchView.clearFocus();

            // We will switch to the default Places Search screen if this one gets focus
            searchView.setOnQueryTextFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    // The search view only acts as a button: focus is cleared so that later taps
                    // raise focus again and reopen the Places screen.
                    v.clearFocus();
                    launchPlaceSearch();
                }
            });
        }
    }

    /**
     * Must run before initializeTopBar and initializeSideMenu, which read actionBar and toolbar
     * set here.
     */
    private void initializeViews() {
        recenterButton = findViewById(R.id.recenterButton);
        fabMenuButton = findViewById(R.id.menuButton);

        toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();

        restrictionSlider = findViewById(R.id.restriction_slider);
        restrictionTimes = findViewById(R.id.restriction_times);
        restrictionDays = findViewById(R.id.restriction_days);

        closeRestrictionSlider = findViewById(R.id.close_restriction_slider);
        closeRestrictionSlider.setOnClickListener(v -> closeRestrictionSlider());
    }

    public static boolean isLocationEnabled(Context context) {
        int locationMode = 0;
        boolean locationEnabled;
        try {
            // If the setting is missing, locationMode stays 0, which equals LOCATION_MODE_OFF, so
            // location is treated as disabled.
            locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);

        } catch (Settings.SettingNotFoundException e) {
        }

        locationEnabled = locationMode != Settings.Secure.LOCATION_MODE_OFF;


        return locationEnabled;
    }

    private void launchNavigation() {
        // Location tracking is stopped before handing off; onActivityResult restarts it when
        // navigation comes back paused or without a result.
        locationModel.destroy();



        // The camera centre, not the user's position, becomes the destination, and true is passed
        // so navigation heads straight to it.
        String center = RenlazaUtil.getValue(mapView.getMapboxMap().getCameraState().getCenter());
        launchNavigation(center, true);
    }

    private void launchPlaceSearch() {
        int range = layersModel.getRenlazaOptions().getPlaceSearchDistance();

        // Places is initialised only once per process and reused by later searches.
        if (!Places.isInitialized()) {
            Places.initializeWithNewPlacesApiEnabled(getApplicationContext(), getString(R.string.places_api_ley));
        }
        Point amsterdam = Point.fromLngLat(4.893619, 52.371935);
        Intent intent;
        // Suggestions are limited to a box of the configured search distance around the current
        // destination, or around the fixed amsterdam point when there is none.
        Point centerPoint = layersModel.getDestination() != null
                ? Point.fromLngLat(layersModel.getDestination().getLongitude(),
                layersModel.getDestination().getLatitude())
                : amsterdam;
        // Only address predictions are offered; onActivityResult then fetches the chosen place's
        // coordinates.
        intent = new PlaceAutocomplete.IntentBuilder()
                .setTypesFilter(Collections.singletonList(PlaceTypes.ADDRESS))
                .setLocationRestriction(RenlazaUtil.boundingRectangle(centerPoint, range))
                .build(this);
        startActivityForResult(intent, AUTOCOMPLETE_REQUEST_CODE);
    }

    private void registerLayersModel() {
        // Fires in both directions of the location lifecycle: FAILED ends the screen, LOADED
        // finishes map setup.
        Observer<VariableState> layersModelState = state -> {
            if (state == VariableState.FAILED) {
                Toast.makeText(this, R.string.location_not_detected, Toast.LENGTH_LONG).show();
                finish();
                return;
            }

            if (state == VariableState.LOADED) {
                finishMapSetup();
            }


        };

        // New layer data is drawn on the map and the loading overlay is hidden; this runs on each
        // merged load, including timer reloads.
        Observer<RenlazaLayer> layerDataLoadingState = featuresData -> {
            Log.i(TAG, "Layer features loaded!");
            featuresData.displayOnMap(mapView.getMapboxMap());
            loader.setVisibility(View.GONE);
        };

        // A null or false value counts as refusal: the caller gets RESULT_CANCELED and the screen
        // closes.
        Observer<Boolean> permissionsListener = isGranted -> {
            if (isGranted != null && isGranted) {
                enableLocationComponent();
            } else {
                Toast.makeText(this, R.string.permission_get_location, Toast.LENGTH_LONG).show();
                setActivityResult();
                finish();
            }
        };

        // Registered before the views and map exist; LiveData delivers only once the activity is
        // started, by which point onCreate has set mapView and loader.
        locationModel.getLocationState().observe(this, layersModelState);
        locationModel.getPermissionGranted().observe(this, permissionsListener);
        layersModel.getLayersDataMerger().observe(this, layerDataLoadingState);
    }

    private void registerTimers() {
        Observer<CountDownTimerLiveModel.CountDownState> countDownState =
                countDownTimerState -> {
                    // Each finished countdown triggers a layer reload for the current camera
                    // centre.
                    if (countDownTimerState == CountDownTimerLiveModel.CountDownState.DONE) {
                        updateLayers();
                    }
                };
        countDownTimer = ViewModelProviders.of(this).get(CountDownTimerLiveModel.class);
        countDownTimer.getCountDownState().observe(this, countDownState);
    }

    private void resetLocationHandling() {
        if (locationModel != null) {
            locationModel.reset();
        }
    }
    
    /**
     * launchNavigation reset location handling, so tracking has to be started again when
     * navigation returns paused or without a result.
     */
    private void restoreLocationHandlingAfterNavigation() {
        locationModel.initializeLocationTracking(this);
    }

    private void restoreState(Intent intent) {
        layersModel.restoreState(intent);
    }

    private void saveZoom() {
        // Reading the camera of an invalid map is skipped, so the last saved zoom is kept.
        if (!mapView.getMapboxMap().isValid()) return;

        layersModel.setLastMapZoom(mapView.getMapboxMap().getCameraState().getZoom());
    }

    private void setActivityResult() {
        setResult(RESULT_CANCELED, new Intent());
    }

    private void showRestrictionInfo(Feature restriction) {
        // The slider starts fully transparent so it fades in on each tap. Clearing the listener
        // stops the GONE step set by closeRestrictionSlider from also running at the end of this
        // fade-in.
        restrictionSlider.setAlpha(0.0f);
        restrictionSlider.setVisibility(View.VISIBLE);
        restrictionSlider.animate()
                .alpha(1.0f)
                .setListener(null);

        // When the restriction is not time-limited, the start and end time properties are not
        // read.
        boolean timeRestricted = restriction.getBooleanProperty("timeRestricted");

        String timesText;

        if (timeRestricted) {
            String start = getRestrictionTime(restriction, "startTime");
            String end = getRestrictionTime(restriction, "endTime");
            timesText = start + " - " + end;
        } else {
            timesText = "All the time";
        }

        restrictionTimes.setText(timesText);


        String daysText = getRestrictionDays(restriction);
        restrictionDays.setText(daysText);
    }

    private void updateLayers() {
        Log.i(TAG, "Gonna try to update data layer");
        // Until the location model is ready, reloads from the style callback or the timer are
        // skipped; finishMapSetup does the first load.
        if (!locationModel.inReadyState()) {
            return;
        }

        
        Log.i(TAG, "Will proceed with data layer update");
        CameraState cameraState = mapView.getMapboxMap().getCameraState();
        layersModel.loadLayersData(cameraState.getCenter(), true);
    }

    public void highlightSelectedRestriction(Feature restriction) {


        // Create source with restricted geometry
        final GeoJsonSource source = new GeoJsonSource.Builder(HIGHLIGHT_SOURCE)
                .featureCollection(FeatureCollection.fromFeatures(
                        new Feature[] {
                            Feature.fromGeometry(restriction.geometry())
                        }
                ))
                .build();

        int lineColor = Color.BLUE;

        // Create layer to show restricted street on the map
        final LineLayer lineLayer = new LineLayer(HIGHLIGHT_LAYER, HIGHLIGHT_SOURCE)
                .lineOpacity(0.6f)
                .lineCap(LineCap.ROUND)
                .lineJoin(LineJoin.ROUND)
                .lineWidth(10.0)
                .lineColor(lineColor);

        Style style = mapView.getMapboxMap().getStyle();
        // The highlight is added only when a style is loaded; otherwise the tap shows the info
        // panel with no line on the map.
        if (style != null) {
            SourceUtils.addSource(style, source);
            LayerUtils.addLayer(style, lineLayer);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 is the navigation screen. IS_PAUSED defaults to true, so a result without it
        // keeps this screen open. If navigation was not paused, its extras are passed on to the
        // caller and this screen finishes. Any other navigation result, such as backing out of it,
        // keeps this screen open and restores its location tracking.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            // Read only when navigation returns RESULT_OK with data; these keys match the ones
            // parkingFound sets, so the caller gets the same result shape either way.
            boolean isPaused = data.getBooleanExtra("IS_PAUSED", true);
            String destRaw = data.getStringExtra("ORIGINAL_DESTINATION");
            boolean parkedSuccessfully = data.getBooleanExtra("PARKED_SUCCESSFULLY_KEY", false);

            if (!isPaused) {
                Intent intent = new Intent();
                intent.putExtra("LAST_LOCATION", data.getStringExtra("LAST_LOCATION"));
                intent.putExtra("ORIGINAL_DESTINATION", destRaw);
                intent.putExtra("PARKED_SUCCESSFULLY_KEY", parkedSuccessfully);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                restoreLocationHandlingAfterNavigation();
                animateCameraToCenterOfScreen();
                // Relies on mapTrackingHelper having been created by finishMapSetup before
                // navigation was launched.
                mapTrackingHelper.moveMapToUserLocation();
            }
        } else if (requestCode == 100) {
            restoreLocationHandlingAfterNavigation();
        } else if (requestCode == AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // The widget returns the chosen prediction; its address and coordinates are
                // fetched by place id.
                List<Place.Field> fields = Arrays.asList(Place.Field.FORMATTED_ADDRESS, Place.Field.LOCATION);
                // Only the place id comes back from the widget; the success listener turns the
                // fetched location into a string and starts navigation with false, and a failed
                // fetch does nothing.
                String placeId = PlaceAutocomplete.getPredictionFromIntent(data).getPlaceId();
                Places.createClient(this).fetchPlace(FetchPlaceRequest.newInstance(placeId, fields))
                        .addOnSuccessListener(response -> {
                            String destination = RenlazaUtil.getValue(response.getPlace().getLocation());
                            launchNavigation(destination, false);
                        });
            } else if (resultCode == PlaceAutocompleteActivity.RESULT_ERROR) {
                // An autocomplete error shows its status message; a cancelled search falls through
                // with no action.
                Status status = PlaceAutocomplete.getResultStatusFromIntent(data);
                Toast.makeText(this, status.getStatusMessage(), Toast.LENGTH_LONG).show();

            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so the window is built without the theme's
        // own action bar; the toolbar becomes the action bar in initializeViews.
        setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        super.onCreate(savedInstanceState);

        Window window = getWindow();

        // Keeps the screen awake while this activity's window is showing.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        // Both ViewModels and the restored intent state must exist before setContentView, because
        // the layout choice and the later init steps read the Renlaza options from layersModel.
        layersModel = ViewModelProviders.of(this).get(LayersModel.class);
        // Marks the shared layers model as serving this map screen rather than navigation.
        layersModel.setNavigation(false);



        locationModel = ViewModelProviders.of(ParkingChanceActivity.this).get(AccurateLocationModel.class);
        // Tracking starts here; resetLocationHandling and restoreLocationHandlingAfterNavigation
        // stop and restart it around navigation.
        locationModel.initializeLocationTracking(ParkingChanceActivity.this);


        restoreState(getIntent());

        setContentView(StyleChooser.getDayStyle(layersModel.getRenlazaOptions(),
                ScreenType.HEATMAP));

        // registerLayersModel only subscribes observers, and initMap starts the style load whose
        // callback begins the permission and location chain.
        registerLayersModel();
        initializeViews();
        initializeTopBar();
        initializeSideMenu();
        initMap(savedInstanceState);
        registerTimers();

        locationModel.getUserLocation().observe(this, new Observer<Location>() {
            @Override
            public void onChanged(Location location) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Location handling is reset before the map view is destroyed, and the location model is
        // then destroyed as well.
        resetLocationHandling();
        if (mapView != null) {
            mapView.onDestroy();
        }

        locationModel.destroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public void onMoveBegin(@NonNull MoveGestureDetector moveGestureDetector) {

    }

    @Override
    public boolean onMapClick(@NonNull Point point) {
        // The tap is turned into screen pixels and widened to a 100 by 100 pixel box (50 each
        // way), so taps near a thin restriction line still hit it.
        ScreenCoordinate coordinate = mapView.getMapboxMap().pixelForCoordinate(point);

        ScreenBox box = new ScreenBox(
                new ScreenCoordinate(coordinate.getX() - 50, coordinate.getY() - 50),
                new ScreenCoordinate(coordinate.getX() + 50, coordinate.getY() + 50)
        );
        
        List<String> layerIds = new ArrayList<>();
        // Only features drawn by this one layer id can be picked.
        layerIds.add("RESTRICTION_LAYER1_ID");
        
        mapView.getMapboxMap().queryRenderedFeatures(new RenderedQueryGeometry(box),
                new RenderedQueryOptions(layerIds, null), result -> {
            if (result.isValue()
                    && !result.getValue().isEmpty()) {
                // When several features fall in the box, the first one returned is used.
                Feature selectedRestriction =
                        result.getValue().get(0).getQueriedFeature().getFeature();

                // The previous highlight is removed first so the fixed source and layer ids are
                // free before highlightSelectedRestriction adds them again.
                removeRestrictionHighlight();

                highlightSelectedRestriction(selectedRestriction);
                showRestrictionInfo(selectedRestriction);
            }
        });

        // Returning true consumes the tap whether or not a restriction was found.
        return true;
    }

    @Override
    public boolean onMove(@NonNull MoveGestureDetector moveGestureDetector) {
        // Returning false lets the map carry on panning; this screen only reacts when the move
        // ends.
        return false;
    }

    @Override
    public void onMoveEnd(@NonNull MoveGestureDetector moveGestureDetector) {
        // The new camera centre is wrapped in a Location so MapTrackingHelper can compare it with
        // the user's location.
        Point center = mapView.getMapboxMap().getCameraState().getCenter();
        Location newLocation = new Location("gps");
        newLocation.setLatitude(center.latitude());
        newLocation.setLongitude(center.longitude());

        cameraLocation.setValue(newLocation);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Items are looked up in the side menu configuration by id; an item with no option or no
        // intent just closes the drawer.
        SideMenuOption chosenOption = this.menuConfiguration.getInfoForItem(item.getItemId());

        if (chosenOption != null) {
            Intent intent = chosenOption.getIntent();

            if (intent != null) {
                // Intents carrying INTENT_REQUEST_CODE are started for a result with that code and
                // get the custom user id added; others are started plainly.
                if (intent.hasExtra("INTENT_REQUEST_CODE")) {
                    intent.putExtra("CUSTOM_USER_ID",
                            layersModel.getRenlazaOptions().getCustomUserId());
                    startActivityForResult(intent, intent.getIntExtra("INTENT_REQUEST_CODE", 0));
                } else {
                    startActivity(intent);
                }
            }
        }

        sideMenu.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Answers are passed to the manager created in checkLocationPermission, which reports them
        // to the location model.
        permissionsManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        initTimer();
    }

    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The zoom is saved while the map is still valid, before mapView.onStop.
        saveZoom();
        mapView.onStop();
    }

    /**
     * Finishes with RESULT_OK and the PARKED_SUCCESSFULLY_KEY flag in extras.
     * @param view View that was used to call this method.
     */
    public void parkingFound(android.view.View view) {
        Log.i(TAG, "Found parking!");
        Intent intent = new Intent();
        intent.putExtra("PARKED_SUCCESSFULLY_KEY", true);

        // The destination and last location are each added only when known, so the caller must
        // allow for either extra being missing.
        if (layersModel != null) {
            Location destination = layersModel.getDestination();
            if (destination != null) {
                intent.putExtra("ORIGINAL_DESTINATION", RenlazaUtil.getValue(destination));
            }
        }

        if (locationModel != null) {
            Location lastLocation = locationModel.getUserLocation().getValue();
            if (lastLocation != null) {
                intent.putExtra("LAST_LOCATION", RenlazaUtil.getValue(lastLocation));
            }
        }

        setResult(RESULT_OK, intent);
        finish();
    }

    public void removeRestrictionHighlight() {
        // Nothing is removed unless the highlight source exists; the layer is removed before its
        // source because a style source cannot be removed while a layer still uses it.
        Style style = mapView.getMapboxMap().getStyle();

        if (style != null) {
            if (style.styleSourceExists(HIGHLIGHT_SOURCE)) {
                if (style.styleLayerExists(HIGHLIGHT_LAYER)) {
                    style.removeStyleLayer(HIGHLIGHT_LAYER);
                }
                style.removeStyleSource(HIGHLIGHT_SOURCE);
            }
        }
    }

    private void launchNavigation(String destination, Boolean navigateToDestination) {
        // The Renlaza options write their own extras into the intent first; the extras added below
        // are set after them.
        Intent navigationIntent =
                this.layersModel.getRenlazaOptions().putToLaunchNavigation(new Intent(this,
                        RenlazaNavigationFragmentActivity.class), null);
        navigationIntent.putExtra("SHOW_LOADING_SCREEN", true);
        navigationIntent.putExtra("DESTINATION", destination);
        navigationIntent.putExtra("NAVIGATE_TO_DESTINATION",
                navigateToDestination);
        navigationIntent.putExtra("MAP_FOLLOW_MARGIN", getIntent()
                .getIntExtra("MAP_FOLLOW_MARGIN", 5));
        navigationIntent.putExtra("MAP_RELOAD_MARGIN", getIntent()
                .getIntExtra("MAP_RELOAD_MARGIN", 700));
        navigationIntent.putExtra("MOVEMENT_TOLERANCE", getIntent()
                .getIntExtra("MOVEMENT_TOLERANCE", 5));

        navigationIntent.putExtra("CUSTOM_USER_ID",
                this.layersModel.getRenlazaOptions().getCustomUserId());

        // Tracking is reset right before the hand-off, and both paths back through
        // onActivityResult with code 100 restart it when this screen stays open.
        this.resetLocationHandling();



        startActivityForResult(navigationIntent, 100);
    }
}
