/*
 * Builds one navigation configuration from a launching Intent's extras, with defaults for missing
 * values, plus two flags (simulation and destination selection) read from SharedPreferences. The
 * constructor parses and defaults everything once, logs the result, and pushes the red and green
 * thresholds into RenlazaUtil. Callers then read values through getters, change some through
 * setters, and use putToLaunchNavigation to copy part of the configuration into another Intent,
 * where a new instance can rebuild it. A few setters also write SharedPreferences so the value
 * outlasts this instance.
 */
package com.renlaza.sdk.android.navigation.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.renlaza.sdk.android.navigation.R;
import com.renlaza.sdk.android.navigation.model.RouteSourceType;
import com.renlaza.sdk.android.navigation.model.SpotType;

import java.util.Locale;

public class RenlazaOptions {

    /**
     * Each String constant is the key of an Intent extra, and some also serve as SharedPreferences
     * keys, so senders and this class must use the same constants.
     */
    public static final String ADD_WALKING_TIME = "ADD_WALKING_TIME";
    public static final String ALLOW_DESTINATION_SELECTION = "ALLOW_DESTINATION_SELECTION";
    private static final boolean ALLOW_DESTINATION_SELECTION_DEFAULT = false;
    public static final String COMBINED_TIMES_ON_FIRST_LEG = "COMBINED_TIMES_ON_FIRST_LEG";
    public static final String CUSTOM_HEATMAP_STYLE = "CUSTOM_HEATMAP_STYLE ";
    public static final String CUSTOM_LAYOUT = "CUSTOM_LAYOUT";
    public static final String CUSTOM_MAP_STYLE_URL = "CUSTOM_MAP_STYLE_URL";
    public static final String CUSTOM_ROUTE_STYLE = "CUSTOM_ROUTE_STYLE";
    public static final String CUSTOM_USER_ID = "CUSTOM_USER_ID";
    public static final String DAY_STYLE = "DAY_STYLE";
    public static final String DESTINATION = "DESTINATION";
    public static final String DESTINATION_REACHED_THRESHOLD = "DESTINATION_REACHED_THRESHOLD";
    private static final int DESTINATION_REACHED_THRESHOLD_DEFAULT = 100;
    /**
     * The stored key text differs from the constant's name, so senders should use the constant
     * rather than typing the text.
     */
    public static final String DISABLE_SSL = "DISABLE_SSL_VERIFICATION";
    public static final String GARAGES_ON_PARKING_ROUTE = "GARAGE_ON_PARKING_ROUTE";
    public static final String GARAGE_RADIUS = "GARAGE_RADIUS";
    public static final String GARAGE_SUPPORT_KEY = "GARAGE_SUPPORT";
    public static final String GREEN_THRESHOLD = "GREEN_THRESHOLD";
    public static final float GREEN_THRESHOLD_DEFAULT = 0.8F;
    public static final String HEATMAP_ON_PARKING_ROUTE = "HEATMAP_ON_PARKING_ROUTE";
    public static final String INTENT_REQUEST_CODE = "INTENT_REQUEST_CODE";
    public static final String IS_DESTINATION_ONLY_KEY = "IS_DESTINATION_ONLY_KEY";
    public static final String IS_NAVIGATION_ONLY_KEY = "IS_NAVIGATION_ONLY";
    public static final String IS_PAUSED = "IS_PAUSED";
    public static final String IS_SIMULATION_ENABLED = "IS_SIMULATION_ENABLED";
    private static final boolean IS_SIMULATION_ENABLED_DEFAULT = false;
    public static final String KEEP_CAMERA_POINTING_NORTH = "KEEP_CAMERA_POINTING_NORTH";
    public static final String LANG = "LANG";
    public static final int LAST_LOCATION_CODE = 100;
    public static final String LAST_LOCATION_KEY = "LAST_LOCATION";
    public static final String LOCALE = "LOCALE";
    public static final String MAPBOX_API_KEY = "MAPBOX_API_KEY";
    public static final String MAP_FOLLOW_MARGIN = "MAP_FOLLOW_MARGIN";
    public static final String MAP_RELOAD_MARGIN = "MAP_RELOAD_MARGIN";
    public static final String MAX_PROB = "MAX_PROB";
    public static final float MAX_PROB_DEFAULT = 1.0F;
    public static final String MIN_PROB = "MIN_PROB";
    public static final float MIN_PROB_DEFAULT = 0.0F;
    public static final String MOVEMENT_TOLERANCE = "MOVEMENT_TOLERANCE";
    public static final String NAVIGATE_TO_DESTINATION = "NAVIGATE_TO_DESTINATION";
    public static final String NAVIGATION_TYPE = "NAVIGATION_TYPE";
    /**
     * Because this equals NAVIGATION_TYPE_DRIVING, an Intent without a navigation type yields
     * isDrivingNavigation() true.
     */
    private static final String NAVIGATION_TYPE_DEFAULT = "driving";
    public static final String NAVIGATION_TYPE_DRIVING = "driving";
    public static final String NAVIGATION_TYPE_WALKING = "walking";
    public static final String NIGHT_STYLE = "NIGHT_STYLE";
    public static final String ORIGINAL_DESTINATION_KEY = "ORIGINAL_DESTINATION";
    public static final String PARKED_SUCCESSFULLY_KEY = "PARKED_SUCCESSFULLY_KEY";
    public static final String RENLAZA_API_KEY = "RENLAZA_API_KEY";
    public static final String RENLAZA_URL = "RENLAZA_URL";
    public static final String PLACE_SEARCH_DISANCE = "PLACE_SEARCH_DISANCE";
    public static final String RED_THRESHOLD = "RED_THRESHOLD";
    public static final float RED_THRESHOLD_DEFAULT = 0.4F;
    public static final String ROUTE_SOURCE = "ROUTE_SOURCE";
    public static final String SHOULD_USE_PLACE_SEARCH = "SHOULD_USE_PLACE_SEARCH";
    public static final String SHOW_LOADING_SCREEN = "SHOW_LOADING_SCREEN";
    private static final boolean SHOW_LOADING_SCREEN_DEFAULT = true;
    public static final String SIDE_MENU_CONFIGURATION = "SIDE_MENU_CONFIGURATION";
    public static final String SPOT_TYPE = "SPOT_TYPE";
    private static final String TAG = "RenlazaOptions";

    private SharedPreferences sharedPreferences;
    private String renlazaApiKey;
    private String mapboxApiKey;
    private Locale locale;
    private String dayStyle;
    private String nightStyle;
    private String lang;
    private String renlazaUrl;
    private String destination;
    private int destinationReachedThreshold;
    private boolean navigateToDestination;
    private boolean isSimulationEnabled;
    private boolean allowDestinationSelection;
    private boolean showLoadingScreen;
    private boolean isNavigationOnly;
    private boolean isDestinationOnly;
    private boolean heatmapOnParkingRoute;
    private int garageRadius;
    private boolean isCameraFixedNorth;
    private boolean garagesOnParkingRoute;
    private boolean addWalkingTime;
    private int placeSearchDistance;
    private boolean combinedTimesOnFirstLeg;
    private String customUserId;
    private SpotType spotType;
    private float minProb;
    private float maxProb;
    private boolean disableSSL;
    private String navigationType;
    private int customLayout;
    private int customRouteStyle;
    private SideMenuConfiguration sideMenuConfiguration;
    private GarageSupport garageSupport;
    private RouteSourceType sourceType;
    /**
     * Only the presence of the extra counts: an extra holding false still makes this true.
     */
    private final boolean shouldUsePlaceSearch;

    private int customMapStyleURL;
    private int customHeatmapStyle;

    /**
     * Reads every value from data once; the Intent must be non-null, because its methods are
     * called right away without a check.
     */
    public RenlazaOptions(Context context, Intent data) {
        // Preferences are fetched first because the simulation and destination-selection flags
        // below come from them rather than from the Intent.
        sharedPreferences = RenlazaUtil.getPreferences(context);

        this.renlazaApiKey = data.getStringExtra(RENLAZA_API_KEY);
        // The Mapbox token comes from the context, not the Intent, and putToLaunchNavigation does
        // not forward it.
        this.mapboxApiKey = RenlazaUtil.getMapboxAccessToken(context);

        final String localeParam = data.getStringExtra(LOCALE);
        // Null or empty input falls through to Locale.US at the final else.
        if (localeParam != null && !localeParam.isEmpty()) {
            if (localeParam.contains("_")) {
                // split drops trailing empty strings, so "de_DE" gives ["de","DE"] and
                // Locale("de","DE"), "en_" gives ["en"] and Locale("en"), "_US" gives ["","US"],
                // and "en_US_POSIX" uses only the first two parts.
                String[] parts = localeParam.split("_");
                if (parts.length > 1) {
                    locale = new Locale(parts[0], parts[1]);
                } else {
                    locale = new Locale(parts[0]);
                }
            } else {
                // The warning message is built but never logged
                new StringBuilder().append("Locale ").append(localeParam)
                        .append(" is invalid - must be in the form en_US, de_DE, etc. Setting to default, en_US");
                // Input without an underscore, such as "de", is not parsed at all and becomes
                // Locale.US.
                locale = Locale.US;
            }
        } else {
            locale = Locale.US;
        }
        this.customUserId = data.getStringExtra(CUSTOM_USER_ID);
        this.destinationReachedThreshold = data.getIntExtra(DESTINATION_REACHED_THRESHOLD, DESTINATION_REACHED_THRESHOLD_DEFAULT);
        // Defaults to 200000 when the extra is absent.
        this.placeSearchDistance = data.getIntExtra(PLACE_SEARCH_DISANCE, 200000);

        // A missing extra yields null and falls back to ALL; an extra of some other Serializable
        // type makes the cast throw ClassCastException.
        this.spotType = (SpotType) data.getSerializableExtra(SPOT_TYPE);
        if (spotType == null) {
            spotType = SpotType.ALL;
        }
        this.lang = data.getStringExtra(LANG);
        // The raw extra, possibly null, goes straight to RenlazaUtil.formatBaseURL through fixUrl.
        this.renlazaUrl = fixUrl(data.getStringExtra(RENLAZA_URL));
        this.dayStyle = data.getStringExtra(DAY_STYLE);
        this.nightStyle = data.getStringExtra(NIGHT_STYLE);
        this.destination = data.getStringExtra(DESTINATION);
        // Unlike most boolean extras here, this one defaults to true.
        this.navigateToDestination = data.getBooleanExtra(NAVIGATE_TO_DESTINATION, true);
        // Read from preferences even if the Intent carries IS_SIMULATION_ENABLED, so the extra
        // written by putToLaunchNavigation does not set this value in a new instance.
        this.isSimulationEnabled = sharedPreferences.getBoolean(IS_SIMULATION_ENABLED, IS_SIMULATION_ENABLED_DEFAULT);
        this.allowDestinationSelection = sharedPreferences.getBoolean(ALLOW_DESTINATION_SELECTION, ALLOW_DESTINATION_SELECTION_DEFAULT);
        this.showLoadingScreen = data.getBooleanExtra(SHOW_LOADING_SCREEN, SHOW_LOADING_SCREEN_DEFAULT);
        this.garageSupport = (GarageSupport) data.getSerializableExtra(GARAGE_SUPPORT_KEY);
        if (garageSupport == null) {
            garageSupport = GarageSupport.NO_GARAGES;
        }
        this.isNavigationOnly = data.getBooleanExtra(IS_NAVIGATION_ONLY_KEY, false);
        this.navigationType = data.getStringExtra(NAVIGATION_TYPE);
        // Null or empty becomes "driving"; any other text, such as "Driving", is kept as given and
        // then matches neither isDrivingNavigation nor isWalkingNavigation.
        if (this.navigationType == null || this.navigationType.isEmpty()) {
            this.navigationType = NAVIGATION_TYPE_DEFAULT;
        }
        // No default is applied, so getSideMenuConfiguration may return null.
        this.sideMenuConfiguration = data.getParcelableExtra(SIDE_MENU_CONFIGURATION);
        this.garageRadius = data.getIntExtra(GARAGE_RADIUS, 1000);
        this.garagesOnParkingRoute = data.getBooleanExtra(GARAGES_ON_PARKING_ROUTE, false);
        this.heatmapOnParkingRoute = data.getBooleanExtra(HEATMAP_ON_PARKING_ROUTE, false);
        this.isCameraFixedNorth = data.getBooleanExtra(KEEP_CAMERA_POINTING_NORTH, false);
        this.shouldUsePlaceSearch = data.hasExtra(SHOULD_USE_PLACE_SEARCH);
        this.addWalkingTime = data.getBooleanExtra(ADD_WALKING_TIME, false);
        this.combinedTimesOnFirstLeg = data.getBooleanExtra(COMBINED_TIMES_ON_FIRST_LEG, false);

        // An explicit route source wins; otherwise it is derived below.
        this.sourceType = (RouteSourceType) data.getSerializableExtra(ROUTE_SOURCE);
        if (this.sourceType == null) {
            // This must run after the garage and heatmap flags above are assigned, because
            // setSourceType reads them through their getters.
            setSourceType();
        }

        // No check keeps minProb at or below maxProb; the defaults give the range 0.0 to 1.0.
        this.minProb = data.getFloatExtra(MIN_PROB, MIN_PROB_DEFAULT);
        this.maxProb = data.getFloatExtra(MAX_PROB, MAX_PROB_DEFAULT);

        // The red and green thresholds go to RenlazaUtil rather than into fields of this object,
        // and no getter here returns them.
        RenlazaUtil.setRedThreshold(data.getFloatExtra(RED_THRESHOLD, RED_THRESHOLD_DEFAULT));
        RenlazaUtil.setGreenThreshold(data.getFloatExtra(GREEN_THRESHOLD, GREEN_THRESHOLD_DEFAULT));

        this.disableSSL = data.getBooleanExtra(DISABLE_SSL, false);
        // Zero when absent.
        this.customLayout = data.getIntExtra(CUSTOM_LAYOUT, 0);
        // Both extras hold int resource identifiers, like the R defaults, not URLs or
        // style names.
        this.customMapStyleURL = data.getIntExtra(CUSTOM_MAP_STYLE_URL, R.string.renlazaSilverStyleUrl);
        this.customHeatmapStyle = data.getIntExtra(CUSTOM_HEATMAP_STYLE, R.style.RenlazaHeatmapStyle);

        // The logged text comes from toString, which leaves out both API keys.
        Log.i(TAG, toString());
    }

    private String fixUrl(String url) {
        return RenlazaUtil.formatBaseURL(url);
    }

    /**
     * Decision table: garages and heatmap both on gives PROBGARAGE, garages only gives GARAGE,
     * heatmap only or neither gives PROB.
     */
    private void setSourceType() {
        if (isGaragesOnParkingRoute() && isHeatmapOnParkingRoute()) {
            this.sourceType = RouteSourceType.PROBGARAGE;
        } else if (isGaragesOnParkingRoute()) {
            this.sourceType = RouteSourceType.GARAGE;
        } else {
            this.sourceType = RouteSourceType.PROB;
        }
    }

    public int getCustomHeatmapStyle() {
        return customHeatmapStyle;
    }

    public int getCustomLayout() {
        return customLayout;
    }

    public int getCustomMapStyleURL() {
        return customMapStyleURL;
    }

    public int getCustomRouteStyle() {
        return customRouteStyle;
    }

    public String getCustomUserId() {
        return customUserId;
    }

    public String getDayStyle() {
        return dayStyle;
    }

    public String getDestination() {
        return destination;
    }

    public int getDestinationReachedThreshold() {
        return destinationReachedThreshold;
    }

    public int getGarageRadius() {
        return garageRadius;
    }

    public GarageSupport getGarageSupport() {
        return garageSupport;
    }

    public String getLang() {
        return lang;
    }

    public Locale getLocale() {
        return locale;
    }

    /**
     * Produces the same form the constructor parses, e.g. Locale("de","DE") gives "de_DE" and
     * Locale("en") gives "en_", which parses back to Locale("en"); a null locale set through
     * setLocale makes this throw NullPointerException.
     */
    public String getLocaleString() {
        return locale.getLanguage() + "_" + locale.getCountry();
    }

    public String getMapboxApiKey() {
        return mapboxApiKey;
    }

    public float getMaxProb() {
        return maxProb;
    }

    public float getMinProb() {
        return minProb;
    }

    public String getNavigationType() {
        return navigationType;
    }

    public String getNightStyle() {
        return nightStyle;
    }

    public String getRenlazaApiKey() {
        return renlazaApiKey;
    }

    public String getRenlazaUrl() {
        return renlazaUrl;
    }

    public int getPlaceSearchDistance() {
        return placeSearchDistance;
    }

    public SideMenuConfiguration getSideMenuConfiguration() {
        return sideMenuConfiguration;
    }

    public RouteSourceType getSourceType() {
        return sourceType;
    }

    public SpotType getSpotType() {
        return spotType;
    }

    /**
     * True when RenlazaUtil.isEmpty reports the stored destination as not empty.
     */
    public boolean hasDestination() {
        return !RenlazaUtil.isEmpty(destination);
    }

    public boolean isAddWalkingTime() {
        return addWalkingTime;
    }

    public boolean isAllowDestinationSelection() {
        return allowDestinationSelection;
    }

    public boolean isCameraFixedNorth() {
        return isCameraFixedNorth;
    }

    public boolean isCombinedTimesOnFirstLeg() {
        return combinedTimesOnFirstLeg;
    }

    public boolean isDestinationOnly() {
        return isDestinationOnly;
    }

    public boolean isDisableSSL() {
        return disableSSL;
    }

    /**
     * The comparison is exact and case-sensitive; a null type gives false, because the constant is
     * the receiver.
     */
    public boolean isDrivingNavigation() {
        return NAVIGATION_TYPE_DRIVING.equals(navigationType);
    }

    public boolean isGaragesOnParkingRoute() {
        return garagesOnParkingRoute;
    }

    public boolean isHeatmapOnParkingRoute() {
        return heatmapOnParkingRoute;
    }

    public boolean isNavigateToDestination() {
        return navigateToDestination;
    }

    public boolean isNavigationOnly() {
        return isNavigationOnly;
    }

    public boolean isShowLoadingScreen() {
        return showLoadingScreen;
    }

    public boolean isSimulationEnabled() {
        return isSimulationEnabled;
    }


    public boolean isWalkingNavigation() {
        return NAVIGATION_TYPE_WALKING.equals(navigationType);
    }

    /**
     * Fills and returns the same Intent it was given; a null destination falls back to the stored
     * one, and this object's own destination is left unchanged.
     */
    public Intent putToLaunchNavigation(Intent intent, String destination) {
        if (destination == null) {
            destination = this.destination;
        }
        intent.putExtra(RENLAZA_API_KEY, renlazaApiKey);
        intent.putExtra(RENLAZA_URL, renlazaUrl);
        // Locale is sent as text, so the receiving constructor parses it again; a locale with no
        // country arrives as "xx_" and still parses.
        intent.putExtra(LOCALE, getLocaleString());
        intent.putExtra(DAY_STYLE, dayStyle);
        intent.putExtra(NIGHT_STYLE, nightStyle);
        intent.putExtra(NAVIGATE_TO_DESTINATION, navigateToDestination);
        intent.putExtra(DESTINATION_REACHED_THRESHOLD, destinationReachedThreshold);
        // The receiving constructor takes simulation from preferences, not from this extra, so the
        // two agree only while the preference matches this field.
        intent.putExtra(IS_SIMULATION_ENABLED, isSimulationEnabled());
        intent.putExtra(DESTINATION, destination);
        intent.putExtra(HEATMAP_ON_PARKING_ROUTE, isHeatmapOnParkingRoute());

        intent.putExtra(ADD_WALKING_TIME, addWalkingTime);
        intent.putExtra(COMBINED_TIMES_ON_FIRST_LEG, combinedTimesOnFirstLeg);

        intent.putExtra(MIN_PROB, minProb);
        intent.putExtra(MAX_PROB, maxProb);
        // Sending the resolved source type keeps the receiver from deriving it again, because its
        // garage flag is not forwarded and would default to false.
        intent.putExtra(ROUTE_SOURCE, sourceType);
        return intent;
    }

    /**
     * apply() writes the preference asynchronously, while the field changes right away; the
     * constructor reads this preference back in later instances.
     */
    public void setAllowDestinationSelection(boolean allowDestinationSelection) {
        sharedPreferences.edit().putBoolean(ALLOW_DESTINATION_SELECTION, allowDestinationSelection).apply();
        this.allowDestinationSelection = allowDestinationSelection;
    }

    public void setCustomHeatmapStyle(int style) {
        this.customHeatmapStyle = style;
    }

    public void setCustomUserId(String customUserId) {
        this.customUserId = customUserId;
    }

    public void setDayStyle(String dayStyle) {
        this.dayStyle = dayStyle;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setDestinationReachedThreshold(int destinationReachedThreshold) {
        this.destinationReachedThreshold = destinationReachedThreshold;
    }

    public void setDisableSSL(boolean disableSSL) {
        this.disableSSL = disableSSL;
    }

    public void setGarageSupport(GarageSupport garageSupport) {
        this.garageSupport = garageSupport;
    }

    /**
     * Stored in preferences, but the constructor reads this flag from the Intent, and sourceType
     * is not recalculated here, so the route source stays as first resolved.
     */
    public void setGaragesOnParkingRoute(boolean garagesOnParkingRoute) {
        sharedPreferences.edit().putBoolean(GARAGES_ON_PARKING_ROUTE, garagesOnParkingRoute).apply();
        this.garagesOnParkingRoute = garagesOnParkingRoute;
    }

    /**
     * Same as the garage flag: the preference is written but not read by the constructor, and
     * sourceType keeps its earlier value.
     */
    public void setHeatmapOnParkingRoute(boolean heatmapOnParkingRoute) {
        sharedPreferences.edit().putBoolean(HEATMAP_ON_PARKING_ROUTE, heatmapOnParkingRoute).apply();
        this.heatmapOnParkingRoute = heatmapOnParkingRoute;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public void setMaxProb(float maxProb) {
        this.maxProb = maxProb;
    }

    public void setMinProb(float minProb) {
        this.minProb = minProb;
    }

    public void setNavigateToDestination(boolean navigateToDestination) {
        this.navigateToDestination = navigateToDestination;
    }

    public void setNavigationOnly(boolean navigationOnly) {
        this.isNavigationOnly = navigationOnly;
    }

    /**
     * Unlike the constructor, no default is applied, so null or empty makes both navigation-type
     * checks false.
     */
    public void setNavigationType(String navigationType) {
        this.navigationType = navigationType;
    }

    public void setNightStyle(String nightStyle) {
        this.nightStyle = nightStyle;
    }

    public void setRenlazaUrl(String renlazaUrl) {
        this.renlazaUrl = renlazaUrl;
    }

    public void setShowLoadingScreen(boolean showLoadingScreen) {
        this.showLoadingScreen = showLoadingScreen;
    }

    /**
     * The constructor reads this preference back, so the new value carries over to later
     * RenlazaOptions instances.
     */
    public void setSimulationEnabled(boolean simulationEnabled) {
        sharedPreferences.edit().putBoolean(IS_SIMULATION_ENABLED, simulationEnabled).apply();
        this.isSimulationEnabled = simulationEnabled;
    }

    public void setSpotType(SpotType spotType) {
        this.spotType = spotType;
    }

    public boolean shouldUsePlaceSearch() {
        return shouldUsePlaceSearch;
    }

    @Override
    public String toString() {
        // Omits both API keys, the probability range and the route source, so the constructor log
        // does not show them.
        return "RenlazaOptions{" +
                "locale=" + locale +
                ", dayStyle='" + dayStyle + '\'' +
                ", nightStyle='" + nightStyle + '\'' +
                ", lang='" + lang + '\'' +
                ", renlazaUrl='" + renlazaUrl + '\'' +
                ", destination='" + destination + '\'' +
                ", destinationReachedThreshold=" + destinationReachedThreshold +
                ", navigateToDestination=" + navigateToDestination +
                ", isSimulationEnabled=" + isSimulationEnabled +
                ", allowDestinationSelection=" + allowDestinationSelection +
                ", showLoadingScreen=" + showLoadingScreen +
                ", garageSupport=" + garageSupport +
                ", isNavigationOnly=" + isNavigationOnly +
                ", garageRadius=" + garageRadius +
                ", garageOnParkingRoute=" + garagesOnParkingRoute +
                ", navigationType=" + navigationType +
                '}';
    }
}
