/*
 * Static helpers for the navigation SDK. They convert between Mapbox Point, Android Location,
 * Google LatLng and "latitude,longitude" strings, measure distance and planar angle, and offset a
 * point on a sphere to build a square LocationRestriction. They also test points against an
 * embedded coverage polygon and read announcement or RouteMessage data from a DirectionsRoute. The
 * getValue methods write latitude first and point and location parse that order, while
 * Point.fromLngLat takes longitude first, so each conversion swaps the order explicitly. The
 * thresholds and cached SharedPreferences are static, so changes apply process-wide.
 */
package com.renlaza.sdk.android.navigation.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.location.Location;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.LocationRestriction;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.mapbox.api.directions.v5.models.DirectionsRoute;
import com.mapbox.api.directions.v5.models.LegStep;
import com.mapbox.api.directions.v5.models.RouteLeg;
import com.mapbox.api.directions.v5.models.VoiceInstructions;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.Polygon;
import com.mapbox.turf.TurfJoins;
import com.mapbox.turf.TurfMeasurement;
import com.renlaza.sdk.android.navigation.model.RouteMessage;

import java.util.List;

public class RenlazaUtil {

    private static final String TAG = "RenlazaUtil";

    public static final double DEFAULT_LAT = 52.371935;
    public static final double DEFAULT_LON = 4.893619;

    // Constants
    private static final double EARTH_RADIUS_IN_METERS = 6371009;

    /**
     * GeoJSON polygon with coordinates in longitude, latitude order; the ring ends on its first
     * vertex to close it. Both inCoverage methods test against this polygon.
     */
    public static final Polygon COVERAGE_POLYGON = Polygon.fromJson("{ 'type': 'Polygon', 'coordinates': [ [ [ 4.748399, 52.302614 ], [ 4.744219, 52.301211 ], [ 4.742748, 52.299607 ], [ 4.740692, 52.297688 ], [ 4.733669, 52.292509 ], [ 4.731715, 52.29032 ], [ 4.727078, 52.287542 ], [ 4.710406, 52.296319 ], [ 4.710427, 52.297537 ], [ 4.707615, 52.297706 ], [ 4.697756, 52.303159 ], [ 4.700183, 52.304662 ], [ 4.693561, 52.308624 ], [ 4.685886, 52.303337 ], [ 4.684717, 52.300129 ], [ 4.690564, 52.296947 ], [ 4.696099, 52.292286 ], [ 4.701994, 52.293786 ], [ 4.702295, 52.292198 ], [ 4.708861, 52.288641 ], [ 4.714998, 52.292913 ], [ 4.72666, 52.286841 ], [ 4.73306, 52.290641 ], [ 4.734663, 52.292604 ], [ 4.738384, 52.29541 ], [ 4.741896, 52.297784 ], [ 4.744876, 52.300821 ], [ 4.747316, 52.301646 ], [ 4.74914, 52.301736 ], [ 4.750777, 52.30022 ], [ 4.765991, 52.305757 ], [ 4.766484, 52.31166 ], [ 4.757493, 52.31166 ], [ 4.750305, 52.308827 ], [ 4.747022, 52.304077 ], [ 4.748399, 52.302614 ] ] ] }");
    public static final Polygon COVERAGE1 = Polygon.fromJson("{ 'type': 'Polygon', 'coordinates': [ [ [ 4.696099, 52.292286 ], [ 4.701994, 52.293786 ], [ 4.702295, 52.292198 ], [ 4.708861, 52.288641 ], [ 4.715813, 52.29351 ], [ 4.710406, 52.296319 ], [ 4.710427, 52.297537 ], [ 4.7075721, 52.2976666 ], [ 4.7042228, 52.2994407 ], [ 4.6956716, 52.2936173 ], [ 4.696099, 52.292286 ] ] ] }");
    public static final Polygon COVERAGE2 = Polygon.fromJson("{ 'type': 'Polygon', 'coordinates': [ [ [ 4.7007437, 52.3020002 ], [ 4.6984694, 52.3032155 ], [ 4.6985217, 52.3032532 ], [ 4.6983366, 52.3033565 ], [ 4.6981864, 52.303254 ], [ 4.6979906, 52.303359 ], [ 4.6978847, 52.303277 ], [ 4.697827, 52.3033064 ], [ 4.6978539, 52.3033303 ], [ 4.6976621, 52.3034254 ], [ 4.697414, 52.3032458 ], [ 4.6971631, 52.3033869 ], [ 4.6973939, 52.3035542 ], [ 4.6972316, 52.3036427 ], [ 4.6973013, 52.3036915 ], [ 4.6968158, 52.3039386 ], [ 4.6969553, 52.3040446 ], [ 4.6966669, 52.3041891 ], [ 4.6968027, 52.3042822 ], [ 4.6974512, 52.3039341 ], [ 4.6976953, 52.3041112 ], [ 4.6981835, 52.3038537 ], [ 4.698677, 52.3042113 ], [ 4.6984356, 52.3043523 ], [ 4.6986555, 52.3045049 ], [ 4.6980333, 52.3048279 ], [ 4.6978938, 52.3047394 ], [ 4.6967792, 52.3053355 ], [ 4.697034, 52.305529 ], [ 4.6968248, 52.3056471 ], [ 4.6970823, 52.3058177 ], [ 4.6966102, 52.3060621 ], [ 4.6967551, 52.3061268 ], [ 4.697034, 52.3063064 ], [ 4.6966048, 52.3065524 ], [ 4.6962669, 52.3063147 ], [ 4.6958378, 52.306518 ], [ 4.6956768, 52.3063852 ], [ 4.6957599, 52.3063286 ], [ 4.6955601, 52.306181 ], [ 4.695536, 52.3061917 ], [ 4.6950935, 52.3058858 ], [ 4.6950344, 52.3059178 ], [ 4.6953335, 52.3061228 ], [ 4.6949325, 52.3063392 ], [ 4.6947917, 52.306245 ], [ 4.694447, 52.3064369 ], [ 4.6946137, 52.30655 ], [ 4.6943133, 52.306714 ], [ 4.6949013, 52.3071134 ], [ 4.6940779, 52.3074922 ], [ 4.6934757, 52.3070601 ], [ 4.6936756, 52.3069617 ], [ 4.6934436, 52.3067985 ], [ 4.6937319, 52.3066501 ], [ 4.6936353, 52.3065788 ], [ 4.6932947, 52.3067592 ], [ 4.6931445, 52.3066534 ], [ 4.6931914, 52.3066296 ], [ 4.6931216, 52.306583 ], [ 4.6929202, 52.3066848 ], [ 4.692671, 52.3065143 ], [ 4.6923974, 52.3066651 ], [ 4.6922499, 52.3065618 ], [ 4.6917899, 52.306807 ], [ 4.6916035, 52.306679 ], [ 4.6913406, 52.3068103 ], [ 4.6911341, 52.3066611 ], [ 4.6907841, 52.3068382 ], [ 4.6906473, 52.3067553 ], [ 4.6909678, 52.3065774 ], [ 4.6906701, 52.3063617 ], [ 4.6906781, 52.3063076 ], [ 4.6905065, 52.3061953 ], [ 4.6907358, 52.3060772 ], [ 4.6904957, 52.305919 ], [ 4.6906191, 52.3058451 ], [ 4.6904081, 52.3056994 ], [ 4.6908202, 52.3054862 ], [ 4.6905949, 52.3053353 ], [ 4.6909758, 52.3051155 ], [ 4.6904984, 52.3047728 ], [ 4.6906968, 52.3046678 ], [ 4.6906325, 52.3046252 ], [ 4.6905104, 52.304685 ], [ 4.6900907, 52.3044021 ], [ 4.6888533, 52.30507 ], [ 4.6887862, 52.3050257 ], [ 4.6887172, 52.3049317 ], [ 4.688687, 52.3047945 ], [ 4.6887528, 52.3046461 ], [ 4.6881586, 52.3042476 ], [ 4.6882659, 52.3041852 ], [ 4.6883571, 52.3042426 ], [ 4.688451, 52.3041984 ], [ 4.6885047, 52.304232 ], [ 4.6890934, 52.3039146 ], [ 4.6889673, 52.3038301 ], [ 4.689036, 52.3037913 ], [ 4.6881456, 52.3031746 ], [ 4.6885533, 52.3029549 ], [ 4.6884581, 52.3028917 ], [ 4.688033, 52.3031238 ], [ 4.6877285, 52.3029065 ], [ 4.6876078, 52.3029655 ], [ 4.6875139, 52.3028925 ], [ 4.6873785, 52.3029688 ], [ 4.6868139, 52.3025998 ], [ 4.6872313, 52.3023638 ], [ 4.6867515, 52.3019768 ], [ 4.6872235, 52.3017323 ], [ 4.6871888, 52.3014265 ], [ 4.688664, 52.3005768 ], [ 4.689458, 52.2999125 ], [ 4.6899971, 52.2995943 ], [ 4.6901875, 52.2992023 ], [ 4.690647, 52.298793 ], [ 4.6915482, 52.2980187 ], [ 4.6934142, 52.2992925 ], [ 4.6935176, 52.2995951 ], [ 4.6923481, 52.300238 ], [ 4.6928577, 52.3006284 ], [ 4.6938444, 52.3000936 ], [ 4.6938176, 52.3000083 ], [ 4.694236, 52.2999493 ], [ 4.694413, 52.2999099 ], [ 4.694582, 52.3000166 ], [ 4.6946786, 52.3000116 ], [ 4.6958425, 52.2998494 ], [ 4.696059, 52.2997932 ], [ 4.6962763, 52.2997767 ], [ 4.6972553, 52.2998162 ], [ 4.6974511, 52.299858 ], [ 4.6978749, 52.3001319 ], [ 4.6969301, 52.3006301 ], [ 4.6963481, 52.3009376 ], [ 4.6960182, 52.3007088 ], [ 4.6958733, 52.3007835 ], [ 4.6950666, 52.3002254 ], [ 4.6947489, 52.3003701 ], [ 4.6944023, 52.3006119 ], [ 4.6939182, 52.3008647 ], [ 4.6945298, 52.3013273 ], [ 4.6944627, 52.3013683 ], [ 4.6949163, 52.3016533 ], [ 4.6960737, 52.3024529 ], [ 4.6961698, 52.3024107 ], [ 4.6986367, 52.3010686 ], [ 4.6990177, 52.3008644 ], [ 4.6990592, 52.3009022 ], [ 4.6991116, 52.3008759 ], [ 4.6991686, 52.30088 ], [ 4.6992336, 52.3009087 ], [ 4.6992295, 52.3009808 ], [ 4.7002394, 52.3016353 ], [ 4.7002153, 52.3016755 ], [ 4.7002394, 52.3016976 ], [ 4.7002944, 52.301696 ], [ 4.7003091, 52.3016878 ], [ 4.7007437, 52.3020002 ] ] ] }");
    public static final Polygon COVERAGE3 = Polygon.fromJson("{ 'type': 'Polygon', 'coordinates': [ [ [ 4.750777, 52.30022 ], [ 4.765991, 52.305757 ], [ 4.766484, 52.31166 ], [ 4.757493, 52.31166 ], [ 4.750305, 52.308827 ], [ 4.7479468, 52.3063085 ], [ 4.7455167, 52.3029759 ], [ 4.7476303, 52.3017622 ], [ 4.750777, 52.30022 ] ] ] }");


    private static SharedPreferences mPreferences;

    /**
     * Default thresholds; the setters replace them for every caller in the process, with no range
     * check and no check that green stays above red.
     */
    private static float greenThreshold = 0.8f;
    private static float redThreshold = 0.4f;

    public static void setRedThreshold(float redThreshold) {
        RenlazaUtil.redThreshold = redThreshold;
    }

    public static void setGreenThreshold(float greenThreshold) {
        RenlazaUtil.greenThreshold = greenThreshold;
    }

    public static float getGreenThreshold() {
        return greenThreshold;
    }

    public static float getRedThreshold() {
        return redThreshold;
    }

    public static String buildClientInfo(Context context) {
        StringBuilder ua = new StringBuilder("android");
        // The pieces are joined with no separator after "sdk", giving "android;sdk2.2.0".
        ua.append(";").append("sdk").append("2.2.0");
        return ua.toString();
    }

    /**
     * Expects a Point whose longitude and latitude slots hold Web Mercator x and y in meters, and
     * returns one in degrees with the same altitude and bounding box.
     */
    public static Point convertedToEPSG4326(Point point) {
        // 2.003750834E07 is the half extent of the Web Mercator projection in meters
        double x = point.longitude(), y = point.latitude();
        // Scales meters to degrees: an x equal to the half extent 2.003750834E07 gives 180, the
        // longitude edge.
        x = x * 180.0 / 2.003750834E07;
        y = y * 180.0 / 2.003750834E07;
        // Inverse Mercator for latitude, 2·atan(e^(y·π/180))·180/π − 90, with the factor 2 folded
        // into the divisor π/360. For y = 0, atan(1) = π/4 divided by π/360 gives 90, minus 90
        // gives latitude 0.
        y = Math.atan(Math.pow(2.7182818284, y * 0.017453292519943295)) / 0.008726646259971648 - 90.0;
        return Point.fromLngLat(x, y, point.altitude(), point.bbox());
    }

    /**
     * Returns distance in meters between two points
     *
     * @param p1 point1
     * @param p2 point2
     * @return the distance between the two points
     */
    public static double distance(Point p1, Point p2) {
        // Turf's great-circle distance with the unit given as "metres"; both points must be in
        // longitude, latitude degrees.
        return TurfMeasurement.distance(p1, p2,
                "metres");
    }

    /**
     * Cuts everything after the last "renlaza.com" and ends the result with exactly one "/".
     * Strings without that text come back unchanged.
     */
    public static String formatBaseURL(String baseUrl) {

        int index = baseUrl.lastIndexOf("renlaza.com");
        if (index == -1)
            return baseUrl;
        // "renlaza.com" is 11 characters, so index + 10 is its last character. This branch covers
        // strings that end right at the host.
        if (index + 10 == baseUrl.length() - 1) {
            StringBuilder builder = new StringBuilder(baseUrl);
            builder.append("/");
            return builder.toString();
        }

        StringBuffer b = new StringBuffer(baseUrl);
        // Drops any path or trailing slash after the host. The slash is added back below, so a
        // string ending in "renlaza.com/" returns unchanged.
        b.replace(index+11, baseUrl.length(), "");
        String base = b.toString();
        return base+"/";
    }

    public static double getAngle(Point coordinate1, Point coordinate2) {
        // Arguments are passed in reverse, so the result is the angle of the vector from
        // coordinate2 to coordinate1.
        return bearing(coordinate2.latitude(), coordinate2.longitude(), coordinate1.latitude(), coordinate1.longitude());
    }

    private static float bearing(double lat1, double lng1, double lat2, double lng2) {
        // Plain planar angle on raw degree differences, atan2(Δlat, Δlng): 0 points east, 90
        // north, 180 west. There is no latitude scaling or great-circle math; identical points
        // give 0 because atan2(0, 0) is 0.
        float t = (float) Math.toDegrees(Math.atan2(lat2 - lat1, lng2 - lng1));
        // Maps the (-180, 180] range of atan2 to [0, 360): due south gives -90, returned as 270.
        return t < 0 ? 360 + t : t;
    }

    /**
     * Retrieve the name of the application.
     *
     * @param context context for determining the name
     * @return string representing the name
     */
    public static String getApplicationName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        // A labelRes of 0 means the manifest label is a literal string held in nonLocalizedLabel;
        // otherwise the label resource is resolved for the current locale.
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
    }

    /**
     * Returns the Mapbox access token from the app's string resources.
     *
     * @param context context for resources
     * @return the string token or null
     */
    public static String getMapboxAccessToken(@NonNull Context context) {
        // Try to lookup access token
        int tokenResId = context.getResources().getIdentifier("mapbox_access_token", "string", context.getPackageName());
        // getIdentifier returns 0 when the app defines no string resource with that name, which
        // yields null instead of an exception.
        return tokenResId != 0 ? context.getString(tokenResId) : null;
    }

    /**
     * Retrieves the last parking message found
     *
     * @param route directions route
     * @return the parking message
     */
    public static String getParkingMessage(DirectionsRoute route) {
        List<RouteLeg> legs = route.legs();
        // Only an empty leg list returns null; the last leg must have at least one step and that
        // step at least one voice instruction, or get(0) throws.
        if (legs.size() == 0)
            return null;
        RouteLeg last = legs.get(legs.size() - 1);
        List<LegStep> steps = last.steps();
        LegStep firstStep = steps.get(0);
        List<VoiceInstructions> instructions = firstStep.voiceInstructions();
        VoiceInstructions firstInstruction = instructions.get(0);
        return firstInstruction.announcement();
    }

    public static SharedPreferences getPreferences(Context context) {
        // The first Context's default preferences are cached in the static field; later calls
        // return that instance whatever Context they pass.
        if (mPreferences == null)
            mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return mPreferences;
    }

    public static RouteMessage getRouteMessage(DirectionsRoute route) {

        if (route == null)
            return null;
        List<RouteLeg> legs = route.legs();
        // Legs are checked in order and the first summary that RouteMessage.fromJson turns into a
        // non-null message wins; null comes back when none does or the route is null.
        for (RouteLeg leg : legs) {
            RouteMessage msg = RouteMessage.fromJson(leg.summary());
            if (msg != null) {
                return msg;
            }
        }
        return null;
    }

    public static String getValue(Location location) {
        // Writes "latitude,longitude" in Double's string form, the order point(String) and
        // location(String) parse.
        return location.getLatitude() + "," + location.getLongitude();
    }

    public static boolean inCoverage(Point location) {
        // Only COVERAGE_POLYGON is tested; the point must be in longitude, latitude degrees.
        return TurfJoins.inside(location, COVERAGE_POLYGON);
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /**
     * @param route the directions route
     * @return true if the route's base URL contains "renlaza"
     * @deprecated don't use it for now
     */
    @Deprecated
    public static boolean isRenlazaRoute(DirectionsRoute route) {
        return route.routeOptions().baseUrl().contains("renlaza");
    }

    /**
     * @param point    current user location
     * @param location the location we're interested in
     * @return true if user is near that location. It's the case when user is no more than 10m from interesting point.
     */
    public static boolean isPointNearLocation(Point point, Location location) {
        if (point == null || location == null)
            return false;
        // Converting to Location lets Android's distanceTo give meters; a distance of exactly 10 m
        // still counts as near.
        Location userLocation = location(point);
        float distance = userLocation.distanceTo(location);
        return (distance <= 10);
    }

    public static Location location(Point point) {
        // The provider name is empty and only latitude and longitude are set; altitude, time and
        // accuracy keep Location's defaults.
        Location location = new Location("");
        location.setLatitude(point.latitude());
        location.setLongitude(point.longitude());
        return location;
    }

    private static LatLng makeGmsLatLng(Point location) {
        // GMS LatLng takes latitude first, the reverse of Point.fromLngLat.
        return new LatLng(location.latitude(), location.longitude());
    }

    private static Point makeLatLng(Location location) {
        return Point.fromLngLat(location.getLongitude(), location.getLatitude());
    }

    private static Point movePoint(Point location, double meters, double radialDegree) {

        // Great-circle destination formula on a sphere, with radialDegree measured clockwise from
        // north, so 0 moves north and 90 east. The angular distance is meters over the radius;
        // 1000 m gives about 1.5696e-4 rad, raising latitude by about 0.00899° when moving north.
        double angular = meters / EARTH_RADIUS_IN_METERS;
        double radialRadians = Math.toRadians(radialDegree);
        double latA = Math.toRadians(location.latitude());
        double lonA = Math.toRadians(location.longitude());
        double cosAngular = Math.cos(angular);
        double sinAngular = Math.sin(angular);
        double sinLatA = Math.sin(latA);
        double latC = Math.asin(sinLatA * cosAngular + Math.cos(latA) * sinAngular * Math.cos(radialRadians));
        double lonC = lonA + Math.atan2(Math.sin(radialRadians) * sinAngular * Math.cos(latA),
                cosAngular - sinLatA * Math.sin(latC));
        // The returned Point carries no altitude from the input.
        return Point.fromLngLat(Math.toDegrees(lonC), Math.toDegrees(latC));
    }

    public static Point point(String value) {
        if (value == null)
            return null;
        // Expects "latitude,longitude": "52.1, 4.8" gives a Point with longitude 4.8 and latitude
        // 52.1. Fewer than two parts throw ArrayIndexOutOfBoundsException and non-numeric parts
        // throw NumberFormatException; a null string returns null.
        String[] tokens = value.split(",");
        return Point.fromLngLat(Double.parseDouble(tokens[1].trim()), Double.parseDouble(tokens[0].trim()));
    }

    public static String getValue(Point point) {
        // Same latitude-first format as getValue(Location), so the string round-trips through
        // point(String).
        return point.latitude() + "," + point.longitude();
    }

    public static boolean inCoverage(Location location) {
        // Same test as inCoverage(Point), after turning the Location into a longitude-first Point.
        return TurfJoins.inside(Point.fromLngLat(location.getLongitude(), location.getLatitude()), COVERAGE_POLYGON);
    }

    public static String getValue(LatLng lastMapPosition) {
        return lastMapPosition.latitude + "," + lastMapPosition.longitude;
    }

    public static Location location(String value) {
        // Same "latitude,longitude" parse as point(String), but a null string is not checked and
        // throws.
        String[] tokens = value.split(",");
        Location current = new Location("");
        current.setLatitude(Double.parseDouble(tokens[0].trim()));
        current.setLongitude(Double.parseDouble(tokens[1].trim()));
        return current;
    }

    public static LocationRestriction boundingRectangle(Point point, int meters) {
        // Moving north then east reaches the northeast corner, and south then west reaches the
        // southwest corner. The result is a square with sides of about 2 × meters, so 500 gives
        // roughly 1000 m by 1000 m around the point.
        Point tmp = movePoint(point, meters, 0.0);
        Point point1 = movePoint(tmp, meters, 90.0);
        tmp = movePoint(point, meters, 180.0);
        Point point2 = movePoint(tmp, meters, 270.0);
        // RectangularBounds.newInstance takes the southwest corner first, then the northeast.
        LocationRestriction rectangle = RectangularBounds.newInstance(makeGmsLatLng(point2), makeGmsLatLng(point1));
        return rectangle;
    }

    public static double getAngle(Location coordinate1, Location coordinate2) {
        // Same reversed call as getAngle(Point, Point): the angle of the vector from coordinate2
        // to coordinate1.
        return bearing(coordinate2.getLatitude(), coordinate2.getLongitude(), coordinate1.getLatitude(), coordinate1.getLongitude());
    }
}
