/*
 * Builds and sends the app's backend HTTP calls through the Volley request queue held by
 * GallevexApplication. Each public helper packs its arguments into a JSON body or a URL-parameter
 * map and passes them, with a Services constant, to sendRequest or createVolleyRequest. For that
 * constant, getServiceUrl picks the endpoint, getRequestMethod the HTTP verb and
 * getAuthorizationString the header value, all read from shared state in GallevexData and
 * UserLocation.currentLocation. Replies arrive as text: sendRequest parses them into Parseable
 * lists for ParsedServiceListener callers, while RawServiceListener callers get the text itself.
 * Most calls need a stored user with a base URL and a current location, because URLs and bodies
 * are built synchronously.
 */
package com.belnenor.pangousa.utils;

import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.appsflyer.AppsFlyerLib;
import com.gallevex.fragments.garages.GarageOperator;
import com.gallevex.model.BillPhoneNumberAccountResponse;
import com.gallevex.model.CheckIFNeedDCBForServiceResponse;
import com.gallevex.model.DCBResponse;
import com.gallevex.model.VehicleData;
import com.gallevex.model.VehicleType;
import com.gallevex.model.business.CreateBusinessAccountResponse;
import com.gallevex.model.business.GallevexStatementResponse;
import com.gallevex.model.carwash.CarWashCharge;
import com.gallevex.model.carwash.CarWashStationsResponse_v2;
import com.gallevex.model.carwash.bkf.BkfCarWashLocation;
import com.gallevex.model.carwash.bkf.ChargeBkfCarWashResponse;
import com.gallevex.model.carwash.wwwash.ChargeWwWashProgramResponse;
import com.gallevex.model.carwash.wwwash.ChargeWwWashSelfServiceResponse;
import com.gallevex.model.carwash.wwwash.WwWashProgramsResponse;
import com.gallevex.model.carwash.wwwash.WwWashServicesResponse;
import com.gallevex.model.fuel.FuelStationsListResponse;
import com.gallevex.model.fuel.FuelStatusResponse;
import com.gallevex.model.fuel.PayOpenOrderResponse;
import com.gallevex.model.fuel.PrepaidRefuelingResponse;
import com.gallevex.model.fuel.PumpStatusResponse;
import com.gallevex.model.highway.CountryCode;
import com.gallevex.model.highway.Highway;
import com.gallevex.model.highway.RefundTicketResponse;
import com.gallevex.model.highway.SelectHighwayData;
import com.gallevex.model.highway.Ticket;
import com.gallevex.model.highway.TicketsLists;
import com.gallevex.model.invitation.GenerateInvitationLinkResponse;
import com.gallevex.model.invitation.InvitationsListResponse;
import com.gallevex.model.parking.GarageTicketResponse;
import com.gallevex.model.parking.PaidGaragesTicketsResponse;
import com.gallevex.model.user.CarStatus;
import com.gallevex.model.user.GallevexUser;
import com.gallevex.utils.ParkingType;
import com.belnenor.pangousa.app.GallevexApplication;
import com.belnenor.pangousa.app.R;
import com.belnenor.pangousa.model.City;
import com.belnenor.pangousa.model.Country;
import com.belnenor.pangousa.model.LocationUpdate;
import com.belnenor.pangousa.model.GallevexServiceError;
import com.belnenor.pangousa.model.UpdateAdditionalServicesResponse;
import com.belnenor.pangousa.model.UpdateLocationReply;
import com.belnenor.pangousa.model.UpgradeVersion;
import com.belnenor.pangousa.model.Zone;
import com.belnenor.pangousa.model.interfaces.Parseable;

import app.session.GallevexData;
import app.ui.DebugLog;
import app.ui.Logger;

import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GallevexServices {

    /**
     * Set by getCities and read only when the GET_CITIES_ONLY URL is built. It is separate from
     * GallevexApplication.appName, which other URLs use.
     */
    public static String appName;
    /**
     * Position recorded by getCities when the cities list is requested, so callers can later tell
     * which location that list belongs to. setCitiesLocation stores the reference it is given, not
     * a copy, so later changes to that Location object show here. It stays null until getCities or
     * setCitiesLocation runs.
     */
    public static Location citiesLocation;

    /**
     * Callback for sendRequest. On success, result is the list parsed by the requested class, or
     * null when parsing failed; a listener that throws on the parsed result is called once more
     * with null.
     */
    public interface ParsedServiceListener {
        /**
         * service is the constant the request was created with, so one listener can serve several
         * calls and branch on it.
         */
        void onServiceSuccess(Services service, List<? extends Parseable> result);

        /**
         * Called for failures reported by Volley, such as timeouts and HTTP error codes. Most
         * helpers also call it when building the JSON body throws JSONException, and in that case
         * no request is queued.
         */
        void onServiceError(Services service, GallevexServiceError error);
    }

    /**
     * Callback for createVolleyRequest: it receives the reply body decoded as text and does no
     * parsing. Helpers that take this listener add the request to the queue themselves and set no
     * retry policy, so Volley's default policy applies rather than the timeouts chosen in
     * sendRequest.
     */
    public interface RawServiceListener {
        void onServiceSuccess(Services service, String response);

        void onServiceError(Services service, GallevexServiceError error);
    }

    /**
     * PUT_REGISTER_PHONE is one of the four services whose URL needs no stored user, and its
     * Authorization header is sent with an empty value. The prefix and number go as separate JSON
     * fields, and the reply is parsed as GallevexUser.
     */
    public static void registerPhone(String prefix, String msisdn, ParsedServiceListener listener) {
        try {
            JSONObject data = new JSONObject();
            data.put("prefix", prefix);
            data.put("phoneNumber", msisdn);
            sendRequest(Services.PUT_REGISTER_PHONE, data, listener,GallevexUser.class);
        } catch (JSONException ex) {
            Logger.logException(ex);
            listener.onServiceError(Services.PUT_REGISTER_PHONE, new GallevexServiceError(ex));
        }
    }

    /**
     * appType fills accountToUse, while the JSON appType field is always 0. The settings array
     * holds key/value objects with string values: each marketing flag becomes "1" or "0", followed
     * by this install's AppsFlyer UID. For example, emailMarketingFlag true and smsMarketingFlag
     * false give email_marketing_confirmed "1" and sms_marketing_confirmed "0". The URL comes from
     * the stored user's baseURL, so a user must already be saved, and the header carries the
     * authentication string rather than the session token.
     */
    public static void sendCode(String prefix, String msisdn, String email, String code, int appType, boolean emailMarketingFlag, boolean smsMarketingFlag, ParsedServiceListener listener) {
        try {
            JSONObject data = new JSONObject();
            data.put("prefix", prefix);
            data.put("phone", msisdn);
            data.put("code", code);
            data.put("email", email);
            data.put("accountToUse", appType);

            //Settings
            JSONArray settings = new JSONArray();

            //MarketingEmail
            JSONObject settingObject = new JSONObject();
            settingObject.put("k", "email_marketing_confirmed");
            settingObject.put("v", emailMarketingFlag ? "1" : "0");
            settings.put(settingObject);

            //Marketing SMS
            settingObject = new JSONObject();
            settingObject.put("k", "sms_marketing_confirmed");
            settingObject.put("v", smsMarketingFlag ? "1" : "0");
            settings.put(settingObject);

            settingObject = new JSONObject();
            settingObject.put("k", "apps_flyer_id");
            settingObject.put("v", AppsFlyerLib.getInstance().getAppsFlyerUID(GallevexApplication.instance));
            settings.put(settingObject);

            data.put("settings", settings);

            // The numeric appType is fixed at 0 whatever value the caller passed as appType, which
            // only reaches accountToUse.
            data.put("appType", 0);
            sendRequest(Services.PUT_CODE_VALIDATION, data, listener, GallevexUser.class);
        } catch (JSONException ex) {
            Logger.logException(ex);
            listener.onServiceError(Services.PUT_CODE_VALIDATION, new GallevexServiceError(ex));
        }
    }

    /**
     * The URL is built from GallevexApplication.appName, so no baseURL is needed yet, and the
     * header carries the session token through the default branch of getAuthorizationString.
     * UserLocation.currentLocation must be non-null. A null location throws NullPointerException,
     * which is not a JSONException and so escapes this method instead of reaching the listener.
     */
    public static void login(ParsedServiceListener listener) {
        try {
            JSONObject data = new JSONObject();
            data.put("appVer", GallevexApplication.versionName);
            data.put("osVer", Build.VERSION.RELEASE);

            data.put("appType", 0);

            // Coordinates are sent as strings made by concatenation, so a latitude of 32.5 becomes
            // "32.5".
            data.put("lat", "" + UserLocation.currentLocation.getLatitude());
            data.put("lng", "" + UserLocation.currentLocation.getLongitude());

            JSONArray settings = new JSONArray();

            JSONObject setting = new JSONObject();
            setting.put("k", "apps_flyer_id");
            setting.put("v", AppsFlyerLib.getInstance().getAppsFlyerUID(GallevexApplication.instance));
            settings.put(setting);

            data.put("settings", settings);

            sendRequest(Services.PUT_LOGIN, data, listener, GallevexUser.class);
        } catch (JSONException ex) {
            Logger.logException(ex);
            listener.onServiceError(Services.PUT_LOGIN, new GallevexServiceError(ex));
        }
    }

    /**
     * Sends the earlier authentication mode and value unchanged, with appType set to the text
     * "Android" rather than the numeric 0 the other helpers use. The URL is built from
     * GallevexApplication.appName, so no stored user is needed, and the reply is parsed as
     * UpgradeVersion.
     */
    public static void upgradeFromOlderVersion(int oldAuthenticationMode, String oldAuthenticationValue, ParsedServiceListener listener) {
        try {
            JSONObject data = new JSONObject();
            data.put("appType", "Android");
            data.put("newAppVer", GallevexApplication.versionName);
            data.put("oldAuthenticationMode", oldAuthenticationMode);
            data.put("oldAuthenticationValue", oldAuthenticationValue);
            sendRequest(Services.UPGRADE_FROM_OLDER_VERSION, data, listener, UpgradeVersion.class);
        } catch (JSONException ex) {
            Logger.logException(ex);
            listener.onServiceError(Services.UPGRADE_FROM_OLDER_VERSION, new GallevexServiceError(ex));
        }
    }

    /**
     * Sends no body: city and mode travel only in the URL map. Its keys "city" and "streetMode"
     * must match what getServiceUrl reads for GET_MIN_ZONES, which also adds the current
     * coordinates. A missing key prints as "null" in the URL.
     */
    public static void getMinZones(String city, String mode, ParsedServiceListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("city", city);
        params.put("streetMode", mode);
        sendRequest(Services.GET_MIN_ZONES, null, params, Zone.class, listener);
    }

    /**
     * Stores the given reference as is; null is accepted and then returned by getCitiesLocation.
     */
    public static void setCitiesLocation(Location location) {
        citiesLocation = location;
    }

    public static Location getCitiesLocation() {
        return citiesLocation;
    }

    /**
     * The app name has to be set before sendRequest, because the URL is built synchronously inside
     * it. "AnyPark" maps to GallevexV4 and "Gallevex" to GallevexV3. Every other value, including
     * unexpected ones, maps to meterUP. A null appType throws.
     */
    public static void getCities(ParsedServiceListener listener, String appType) {
        if(appType.equals("AnyPark"))
            appName = "GallevexV4";
        else if(appType.equals("Gallevex"))
            appName = "GallevexV3";
        else appName = "meterUP";
        // Recorded before the request is built, but the URL itself rereads
        // UserLocation.currentLocation, so both hold the same position only while that field is
        // unchanged.
        setCitiesLocation(UserLocation.currentLocation);
        sendRequest(Services.GET_CITIES_ONLY, null, listener, City.class);
    }

    /**
     * Each map entry becomes an object with k and v. HashMap iteration order is unspecified, so
     * the order of entries in the array can change between calls. The reply is parsed as
     * GallevexUser. A JSONException is reported to the listener and nothing is sent.
     */
    public static void setSetting(HashMap<String, String> settings, ParsedServiceListener listener, Context context) {
        try {
            JSONObject data = new JSONObject();
            JSONObject itemObject;
            JSONArray settingList = new JSONArray();

            for (String key : settings.keySet()) {
                itemObject = new JSONObject();
                itemObject.put("k", key);
                itemObject.put("v", settings.get(key));
                settingList.put(itemObject);
            }

            // Send default region values when neither region preference has been saved yet
            if (PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.gallevexSaveFirstRegionKey), null) == null
                    && PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.gallevexSaveSecondRegionKey), null) == null) {
                itemObject = new JSONObject();
                itemObject.put("k", "gallevex_save_first_region");
                // The defaults are sent as numbers, 200 and 1000, while values from the map are
                // strings. If the map already holds either key, both entries are sent for that
                // key.
                itemObject.put("v", 200);
                settingList.put(itemObject);

                itemObject = new JSONObject();
                itemObject.put("k", "gallevex_save_second_region");
                itemObject.put("v", 1000);
                settingList.put(itemObject);
            }
            data.put("settings", settingList);
            sendRequest(Services.POST_SET_SETTINGS, data, listener, GallevexUser.class);
        } catch (JSONException ex) {
            Logger.logException(ex);
            listener.onServiceError(Services.POST_SET_SETTINGS, new GallevexServiceError(ex));
        }
    }

    /**
     * Sends the stored cloud messaging token. The request goes straight to the queue with an
     * inline raw listener and no retry policy from sendRequest. A JSONException is logged and
     * nothing is sent.
     */
    public static void sendCloudMessagingToken() {
        try {
            JSONObject data = new JSONObject();
            data.put("token", GallevexData.getCloudMessagingToken());

            // createVolleyRequest only builds the request, so it has to be added to the queue here
            // for it to be sent at all.
            GallevexApplication.getRequestQueue().add(createVolleyRequest(Services.POST_FCM_TOKEN, data, new RawServiceListener() {
                @Override
                public void onServiceSuccess(Services service, String response) {
                    StringBuilder sb =  new StringBuilder().append("onServiceSuccess: ").append(response);
                }

                @Override
                public void onServiceError(Services service, GallevexServiceError error) {
                    StringBuilder sb =  new StringBuilder().append("onServiceError: ").append(error.getErrorMessage());
                }
            }));
        } catch (JSONException ex) {
            Logger.logException(ex);
        }
    }

    /**
     * An empty string still sends an Authorization header; null sends none. Code validation and
     * verification use the authentication string, and every other service except registration and
     * countries uses the session token. The RENLAZA cases require a current user.
     */
    public static String getAuthorizationString(Services service) {
        switch (service) {
            case PUT_REGISTER_PHONE:
                return "";
            case PUT_CODE_VALIDATION:
            case PUT_VERIFY_CODE:
                return GallevexData.getAuthenticationString();
            case GET_COUNTRIES_WITH_GPS:
                return null;
            case RENLAZA_GET_LINE_TO_DRAW:
            case RENLAZA_GET_BEST_AREA:
            case RENLAZA_GET_PARKING_ROUTE:
                return GallevexData.getGallevexUser().getSysInformation().renlazaKey;
            default:
                return GallevexData.getAuthenticationTokenString();
        }
    }

    /**
     * Maps each service to a Volley method constant. The verb comes from these lists, not from the
     * name prefix, so CHECK_PARKING_LOCATION and GET_ZONE_DETAILS go out as PUT. A constant not
     * listed returns -1, which is Volley's Request.Method.DEPRECATED_GET_OR_POST value; of the
     * current constants only GET_ACCOUNT_SUMMARY reaches it. A new Services constant needs a case
     * here as well as one in getServiceUrl.
     */
    public static int getRequestMethod(Services service) {
        switch (service) {
            case PUT_REGISTER_PHONE:
            case PUT_CODE_VALIDATION:
            case PUT_VERIFY_CODE:
            case PUT_STOP_PARKING_SPACE:
            case PUT_ADD_DRIVER:
            case PUT_ADD_VEHICLE:
            case PUT_DELETE_DRIVER:
            case PUT_DELETE_VEHICLE:
            case PUT_LOGIN:
            case PUT_START_PARKING_SPACE:
            case PUT_START_PARKING_MESSAGE:
            case PUT_UPDATE_DRIVER:
            case PUT_UPDATE_USER_DETAILS:
            case PUT_UPDATE_VEHICLE_WITH_PERMIT:
            case CHECK_PARKING_LOCATION:
            case UPDATE_CREDIT_CARD_CVV:
            case PUT_EXTEND_PARKING:
            case PUT_USER_RATING:
            case GET_ZONE_DETAILS:
            case SEND_SESSIONS_TO_EMAIL:
            case PUT_UPDATE_ADDITIONAL_SERVICES:
            case UPGRADE_FROM_OLDER_VERSION:
            case PUT_CHARGE_CREDIT_CARD:
            case PUT_CHARGE_CREDIT_CARD_CVV:
            case PUT_CHARGE_PHONE_BILL:
            case PUT_GET_DCB_OPERATOR:
            case PUT_GET_CARWASH_STATIONS:
            case PUT_GET_CARWASH_STATIONS_v2:
            case PUT_CHARGE_CARWASH:
            case PUT_GET_WWWASH_PROGRAMS:
            case PUT_GET_WWWASH_SERVICES:
            case PUT_ChargeCarWashProgram:
            case PUT_ChargeCarWashSelfService:
            case PUT_CreateBusinessAccount:
            case PUT_UpdateCompanyDetails:
                return Request.Method.PUT;
            case GET_COUNTRIES_WITH_GPS:
            case RENLAZA_GET_BEST_AREA:
            case RENLAZA_GET_PARKING_ROUTE:
            case RENLAZA_GET_LINE_TO_DRAW:
            case GET_INBOX_MESSAGES:
            case GET_MANDATORY_UPDATE:
            case GET_PARKING:
            case GET_PARKING_HISTORY_SESSIONS:
            case GET_STATES:
            case GET_CITIES_ONLY:
            case GET_ZONES_ONLY:
            case GET_MIN_ZONES:
            case GET_VALIDATION_CODE:
            case GET_COUPONS:
            case GET_FAVORITES_COUPONS:
            case GET_ACCOUNT_DETAILS:
            case GET_CAR_WASHES_CHARGES:
            case GET_GET_INVOICES_FOR_MONTH:
            case GET_USER_STATEMENTS:
            case GET_OVERDUED_USER_STATEMENTS:
            case GET_GET_INVITATIONS:
            case GET_GENERATE_INVITATION_LINK:
            case GET_GET_HIGHWAYS:
            case GET_GET_VEHICLE_TYPES:
            case GET_GET_COUNTRIES:
            case GET_GET_HIGHWAY_TICKETS:
            case GET_CheckIFNeedDCBForService:
                return Request.Method.GET;
            case POST_SET_SETTINGS:
            case REPORT_COUPON_CLICK:
            case REDEEM_COUPON:
            case SCAN_COUPON:
            case UPDATE_FAVORITES_COUPONS:
            case POST_UPDATE_LOCATION:
            case POST_FCM_TOKEN:
            case POST_UPDATE_PROMOTION_CODE:
            case POST_SEND_INVITATION:
            case POST_DELETE_INVITATION:
            case POST_CHECK_PRICE:
            case POST_BUY_TICKET:
            case POST_ASSIGN_VEHICLE_TO_HIGHWAYS:
            case POST_REFUND_HIGHWAY_TICKET:
            case POST_DELETE_ACCOUNT:
            case POST_GetGaragesTicketPrice:
            case POST_PayGaragesTicket:
            case POST_GetGaragesTickets:
            case POST_SetAutomaticTopUp:
            case POST_GetFuelStationsList:
            case POST_GetPumpStatus:
            case POST_PayOpenOrder:
            case POST_GetFuelStatus:
            case POST_StartPrepaidRefueling:
            case POST_GetFuelHistory:
                return Request.Method.POST;
            default:
                return -1;
        }
    }

    /**
     * Resolves the endpoint URL for a service. The first group needs no signed-in user and uses
     * GallevexApplication.appName as its base. Every other service needs a user with a non-empty
     * baseURL, or this logs and returns null. Coordinates are read from
     * UserLocation.currentLocation when the URL is built, so it must be set.
     */
    public static String getServiceUrl(Services service, Map<String, String> params) {
        // These four resolve before the user checks below, so they get a URL even when no user, or
        // no baseURL, is stored yet.
        switch (service) {
            case PUT_REGISTER_PHONE:
                return GallevexApplication.appName + "/SignupWithPhoneAndType";
            case GET_COUNTRIES_WITH_GPS:
                // String.format with %s prints each double through Double.toString, so the result
                // does not depend on the device locale: 32.1 stays "32.1" even where a comma is
                // the decimal mark. The location must be non-null.
                return String.format(GallevexApplication.appName + "/getCountriesWithGPS?lat=%s&lng=%s", UserLocation.currentLocation.getLatitude(), UserLocation.currentLocation.getLongitude());
            case PUT_LOGIN:
                return GallevexApplication.appName + "/loginWithPhoneAndType";
            case UPGRADE_FROM_OLDER_VERSION:
                return GallevexApplication.appName + "/upgradeFromOlderVersion";
        }

        // Each failure is recorded twice, as a log line and as a logged exception, and the caller
        // then gets a null URL.
        if (GallevexData.getGallevexUser() == null) {
            Logger.log("Empty GallevexUser in getServiceURL() - " + service.name());
            Logger.logException(new Exception("Empty GallevexUser in getServiceURL() - " + service.name()));
            return null;
        } else if (TextUtils.isEmpty(GallevexData.getGallevexUser().baseURL)) {
            Logger.log("Empty GallevexUser baseURL in getServiceURL() - " + service.name());
            Logger.logException(new Exception("Empty GallevexUser baseURL in getServiceURL() - " + service.name()));
            return null;
        }

        // Read once after the checks, so every case below uses the value already known to be
        // non-empty.
        String baseURL = GallevexData.getGallevexUser().baseURL;
        switch (service) {
            case PUT_CODE_VALIDATION:
                return baseURL + "/codeValidationWithPhoneAndType";
            case PUT_VERIFY_CODE:
                return baseURL + "/VerifyCode";
            case GET_INBOX_MESSAGES:
                return String.format(baseURL + "/getInboxMessages?lat=%s&lng=%s", UserLocation.currentLocation.getLatitude(), UserLocation.currentLocation.getLongitude());


            case GET_MANDATORY_UPDATE:
                // The appType query value is a fixed literal in this URL and does not follow
                // either appName field; versionName comes from GallevexApplication.
                return String.format(baseURL + "/mandatoryUpdateV3?lat=%s&lng=%s&appVer=%s&appType=meterUP&OS=Android", UserLocation.currentLocation.getLatitude(), UserLocation.currentLocation.getLongitude(), GallevexApplication.versionName);

            case GET_PARKING:
                return String.format(baseURL + "/getParkingInfo?&lat=%s&lng=%s", UserLocation.currentLocation.getLatitude(), UserLocation.currentLocation.getLongitude());
            case GET_PARKING_HISTORY_SESSIONS:
                return baseURL + "/getParkingHistoryWithActiveSessionsV3";
            case GET_STATES:
                return baseURL + "/getStates";
            case GET_CITIES_ONLY:
                return String.format(baseURL + "/citiesOnlyV3_1?lat=%s&lng=%s&appName=%s", UserLocation.currentLocation.getLatitude(), UserLocation.currentLocation.getLongitude(), appName);
            case GET_ZONES_ONLY:
                // params must be non-null for this case and the next one. city and streetMode are
                // inserted as given, without URL encoding, and a missing key prints as "null".
                return String.format(baseURL + "/getBasicZonesDataV3?lat=%s&lng=%s&city=%s&mode=%s", UserLocation.currentLocation.getLatitude(), UserLocation.currentLocation.getLongitude(), params.get("city"), params.get("streetMode"));
            case GET_MIN_ZONES:
                return String.format(GallevexData.getGallevexUser().baseURL + "/getBasicZonesDataMin?lat=%s&lng=%s&city=%s&mode=%s", UserLocation.currentLocation.getLatitude(), UserLocation.currentLocation.getLongitude(), params.get("city"), params.get("streetMode"));
            case GET_VALIDATION_CODE:
                // carId and code come from the map built by sendValidationCode; no coordinates are
                // added.
                return String.format(baseURL + "/parking/validate?carId=%s&code=%s", params.get("carId"), params.get("code"));
            case GET_COUPONS:
                // The page number is fixed at 1; nothing lets a caller ask for another page.
                return String.format(baseURL + "/getCouponsListV3?lat=%s&lng=%s&pageNumber=%s", UserLocation.currentLocation.getLatitude(), UserLocation.currentLocation.getLongitude(), 1);
            case GET_FAVORITES_COUPONS:
                return baseURL + "/getFavoriteCoupons";
            case GET_ACCOUNT_DETAILS:
                return baseURL + "/getAccountDetails";

            case GET_CAR_WASHES_CHARGES:
                // The query covers the last three calendar months in epoch milliseconds.
                // Calendar.add clamps the day of the month, so on the 31st of a month whose target
                // month has 30 days, the start lands on the 30th. The end is read separately from
                // System.currentTimeMillis, moments after the start.
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.MONTH, -3);
                return String.format(baseURL + "/GetCarWashesCharges?start_date=%s&end_date=%s", cal.getTimeInMillis(), System.currentTimeMillis());
            case GET_GET_INVOICES_FOR_MONTH:
                return String.format(baseURL + "/GetInvoicesForMonth?fromMonth=%s", params.get("fromMonth"));
            case GET_USER_STATEMENTS:
                // Statements come from sysInformation.invoicesURL, not baseURL, and that value
                // must be non-null. A slash is added only when missing, so bases ending in "api"
                // and in "api/" both give "api/GetUserStatementsAndInvoices". The mobileToken and
                // fromDate values are placed in the query unencoded.
                String invoicesURL = GallevexData.getGallevexUser().sysInformation.invoicesURL;
                if (!invoicesURL.endsWith("/"))
                    invoicesURL += "/";
                invoicesURL += "GetUserStatementsAndInvoices?mobileToken=%s&fromDate=%s";
                return String.format(invoicesURL, params.get("mobileToken"), params.get("fromDate"));
            case GET_OVERDUED_USER_STATEMENTS:
                // Same host and path as the case above, but it filters on Paid instead of
                // fromDate; getOverduedInvoices passes "False".
                invoicesURL = GallevexData.getGallevexUser().sysInformation.invoicesURL;
                if (!invoicesURL.endsWith("/"))
                    invoicesURL += "/";
                invoicesURL += "GetUserStatementsAndInvoices?mobileToken=%s&Paid=%s";
                return String.format(invoicesURL, params.get("mobileToken"), params.get("paid"));
            case GET_GET_INVITATIONS:
                return baseURL + "/GetInvitations";
            case GET_GENERATE_INVITATION_LINK:
                return baseURL + "/GenerateInvitationLink";
            case GET_GET_HIGHWAYS:
                return baseURL + "/getHighways";
            case GET_GET_VEHICLE_TYPES:
                return baseURL + "/GetVehicleTypes";
            case GET_GET_COUNTRIES:
                return baseURL + "/getCountries";
            case GET_GET_HIGHWAY_TICKETS:
                return baseURL + "/getHighwayTickets";
            case GET_CheckIFNeedDCBForService:
                // service and process hold the integer values of DCBMode and DCBActivationProcess,
                // as set by checkIfNeedDCBForService.
                return String.format(baseURL + "/CheckIFNeedDCBForService?service=%s&process=%s", params.get("service"), params.get("process"));
            case POST_SET_SETTINGS:
                return baseURL + "/setSettings";
            case REPORT_COUPON_CLICK:
                return baseURL + "/reportCouponClicked";
            case REDEEM_COUPON:
                return baseURL + "/RedeemCoupon";
            case SCAN_COUPON:
                return baseURL + "/couponScanned";
            case UPDATE_FAVORITES_COUPONS:
                return baseURL + "/updateFavoriteCoupon";
            case POST_UPDATE_LOCATION:
                return baseURL + "/updateLocation";
            case POST_FCM_TOKEN:
                return baseURL + "/updatePushToken";
            case POST_UPDATE_PROMOTION_CODE:
                return baseURL + "/updatePromotionCode";
            case POST_SEND_INVITATION:
                return baseURL + "/SendInvitation";
            case POST_DELETE_INVITATION:
                return baseURL + "/DeleteInvitation";
            case POST_CHECK_PRICE:
                return baseURL + "/checkPrice";
            case POST_BUY_TICKET:
                return baseURL + "/buyTicket";
            case POST_ASSIGN_VEHICLE_TO_HIGHWAYS:
                return baseURL + "/SetPostpaid";
            case POST_REFUND_HIGHWAY_TICKET:
                return baseURL + "/refundHighwayTicket";
            case POST_DELETE_ACCOUNT:
                return baseURL + "/deleteAccount";
            case POST_GetGaragesTicketPrice:
                return baseURL + "/GetGaragesTicketPrice";
            case POST_PayGaragesTicket:
                return baseURL + "/PayGaragesTicket";
            case POST_GetGaragesTickets:
                return baseURL + "/GetGaragesTickets";
            case POST_SetAutomaticTopUp:
                return baseURL + "/SetAutomaticTopUp";
            case POST_GetFuelStationsList:
                return baseURL + "/GetStationsList";
            case POST_GetPumpStatus:
                return baseURL + "/GetPumpStatus";
            case POST_PayOpenOrder:
                return baseURL + "/payOpenOrder";
            case POST_GetFuelStatus:
                return baseURL + "/getFuelStatus";
            case POST_StartPrepaidRefueling:
                return baseURL + "/startPrepaidRefueling";
            case POST_GetFuelHistory:
                return baseURL + "/GetFuelSessions";
            case PUT_STOP_PARKING_SPACE:
                return baseURL + "/stopParkingWithSpace";
            case PUT_ADD_DRIVER:
                return baseURL + "/addDriver";
            case PUT_ADD_VEHICLE:
                return baseURL + "/addVehicle";
            case PUT_DELETE_DRIVER:
                return baseURL + "/deleteDriver";
            case PUT_DELETE_VEHICLE:
                return baseURL + "/deleteVehicle";
            case PUT_START_PARKING_SPACE:
                return baseURL + "/startParkingWithTimeSpaceV3_2";
            case PUT_START_PARKING_MESSAGE:
                return baseURL + "/getStartParkingMessageWithSpaceAndType";
            case PUT_UPDATE_DRIVER:
                return baseURL + "/UpdateDriver";
            case PUT_UPDATE_USER_DETAILS:
                return baseURL + "/updateUserDetails";
            case PUT_UPDATE_VEHICLE_WITH_PERMIT:
                return baseURL + "/updateVehicleWithPermit";
            case CHECK_PARKING_LOCATION:
                return baseURL + "/checkParkingLocationWithRates";
            case UPDATE_CREDIT_CARD_CVV:
                return baseURL + "/updateCreditCardDetailsWithCVV";
            case PUT_EXTEND_PARKING:
                return baseURL + "/extendParking";

            case PUT_USER_RATING:
                return baseURL + "/updateUserRating";
            case GET_ZONE_DETAILS:
                return baseURL + "/getZoneDetails";
            case SEND_SESSIONS_TO_EMAIL:
                return baseURL + "/SendRecieptEmailWithType";
            case PUT_UPDATE_ADDITIONAL_SERVICES:
                return baseURL + "/updateAdditionalServicesV3";
            case PUT_CHARGE_CREDIT_CARD:
                return baseURL + "/chargeCreditCard";
            case PUT_CHARGE_CREDIT_CARD_CVV:
                return baseURL + "/chargeCreditCardWithCVV";
            case PUT_CHARGE_PHONE_BILL:
                return baseURL + "/updateDCBPayment";
            case PUT_GET_DCB_OPERATOR:
                return baseURL + "/getDCBOperator";
            case PUT_GET_CARWASH_STATIONS:
                return baseURL + "/GetCarWashLocations";
            case PUT_GET_CARWASH_STATIONS_v2:
                return baseURL + "/GetCarWashLocationsEx";
            case PUT_CHARGE_CARWASH:
                return baseURL + "/ChargeCarWash";
            case PUT_GET_WWWASH_PROGRAMS:
                return baseURL + "/Get_wwwWashPrograms";
            case PUT_GET_WWWASH_SERVICES:
                return baseURL + "/Get_wwwWashServices";
            case PUT_ChargeCarWashProgram:
                return baseURL + "/ChargeCarWashProgram";
            case PUT_ChargeCarWashSelfService:
                return baseURL + "/ChargeCarWashSelfService";
            case PUT_CreateBusinessAccount:
                return baseURL + "/createBusinessAccount";
            case PUT_UpdateCompanyDetails:
                return baseURL + "/updateCompanyDetails";
            case GET_ACCOUNT_SUMMARY:
                return baseURL + "/getAccountSummaryInformation";
        }

        // Reached by any service with no case in either switch, such as the three RENLAZA
        // services; the caller gets null.
        Logger.logException(new Exception("Not recognized service (" + service.name() + "). Unable to provide URL."));

        return null;
    }

    /**
     * Wraps one service call in an anonymous Volley Request<String> and returns it without queuing
     * it; the caller must add it. The URL is resolved now, while headers, body and content type
     * are computed when Volley sends the request, so the tokens in use at that moment are the ones
     * sent. params decides the body: null sends none, a Map is form-encoded by Volley, and any
     * other object is sent as its toString() in UTF-8 JSON. urlParams feeds only getServiceUrl.
     */
    public static Request<String> createVolleyRequest(final Services service, final Object params, final RawServiceListener listener, final Map<String, String> urlParams) {
        String uri = getServiceUrl(service, urlParams);
        {
            // Debug tracing. getAuthorizationString is evaluated only to tell whether a header
            // exists, so the logged value shows as <hidden> or null. The full body is logged.
            if (GallevexApplication.flagEnabled) {
                DebugLog.i("AnyPark", "Service: " + service.name() + "\nUrl: " + uri + "\nAuth: " + (getAuthorizationString(service) == null ? "null" : "<hidden>")
                        + "\nParams: " + (params == null ? "null" : params.toString()));
                GallevexApplication.addLog("Service: " + service.name() + "\nUrl: " + uri + "\nAuth: " + (getAuthorizationString(service) == null ? "null" : "<hidden>")
                        + "\nParams: " + (params == null ? "null" : params.toString()) + "\n");
            }

            Request<String> request = new Request<String>(getRequestMethod(service), uri, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // With a null listener the error is dropped and not traced; deliverResponse,
                    // by contrast, traces successes even without a listener.
                    if (listener != null) {
                        // The listener is called first and the trace is written after it returns.
                        GallevexServiceError serviceError = new GallevexServiceError(error);
                        listener.onServiceError(service, serviceError);
                        if (GallevexApplication.flagEnabled) {
                            DebugLog.i("AnyPark", "Service error: " + service.name() + ".\nError: " + serviceError.getGallevexServiceError());
                            GallevexApplication.addLog("Service error: " + service.name() + ".\nError: " + serviceError.getGallevexServiceError() + "\n");
                        }
                    }
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // Computed for every service, including the RENLAZA ones, which then leave it
                    // unused.
                    String authorizationString = getAuthorizationString(service);

                    //initialize header
                    Map<String, String> headers = new HashMap<>();
                    // The three RENLAZA services send only the subscription key, with no Accept,
                    // Device-ID or Authorization headers. This reads the current user, which must
                    // not be null.
                    if (service == Services.RENLAZA_GET_LINE_TO_DRAW
                            || service == Services.RENLAZA_GET_BEST_AREA
                            || service == Services.RENLAZA_GET_PARKING_ROUTE) {
                        headers.put("Ocp-Apim-Subscription-Key", GallevexData.getGallevexUser().getSysInformation().renlazaKey);
                    } else {
                        headers.put("Accept", "application/json");
                        // Only the language code of the default locale is sent, so any English
                        // locale, whatever its region, gives "en".
                        headers.put("Accept-Language", Locale.getDefault().getLanguage());
                        headers.put("Device-ID", Build.SERIAL);
                        // A null value leaves the header out, while an empty string sends an
                        // Authorization header with no value; this is how the registration call
                        // differs from the country lookup.
                        if (authorizationString != null)
                            headers.put("Authorization", authorizationString);

                        // A fixed key and the app version code go out with every service outside
                        // the RENLAZA group.
                        headers.put("X-Gallevex-Key", "UGFuZ28=");
                        headers.put("X-Gallevex-Ver", GallevexApplication.versionCode);
                    }

                    return headers;
                }

                @Override
                public byte[] getBody() throws AuthFailureError {

                    // For null params or a Map, Volley encodes getParams() as a form body, or
                    // sends no body when getParams() returns null, which it does for null params.
                    if (params == null || (params instanceof Map)) {
                        return super.getBody();
                    }

                    try {
                        // Any other object, typically a JSONObject or JSONArray, is serialized
                        // with toString() and sent as UTF-8 bytes.
                        return params.toString().getBytes("UTF-8");
                    } catch (UnsupportedEncodingException uee) {
                        VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", params.toString(), "UTF-8");
                        // UTF-8 is a charset every Java platform must support. Returning null here
                        // sends no body.
                        return null;
                    }
                }

                @Override
                public String getBodyContentType() {
                    // Must agree with getBody: null or Map params keep Volley's form content type,
                    // and everything else is labelled as UTF-8 JSON.
                    if (params == null || (params instanceof Map)) {
                        return super.getBodyContentType();
                    }

                    return "application/json; charset=utf-8";
                }

                @Override
                public Map<String, String> getParams() throws AuthFailureError {
                    // Unchecked cast: a Map passed as params must hold String keys and values,
                    // because Volley encodes them as such when it builds the form body.
                    if (params instanceof Map) {
                        return (Map<String, String>) params;
                    } else {
                        return super.getParams();
                    }

                }

                @Override
                public Response<String> parseNetworkResponse(NetworkResponse response) {
                    String parsed;
                    try {
                        // Decodes with the charset named in the Content-Type header;
                        // HttpHeaderParser.parseCharset falls back to ISO-8859-1 when none is
                        // named. If that charset is not supported, the bytes are decoded with the
                        // platform default charset instead.
                        parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                    } catch (Exception e) {
                        parsed = new String(response.data);
                    }
                    // Cache headers are parsed so Volley can cache the reply as the server's
                    // headers allow.
                    return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
                }

                @Override
                public void deliverResponse(String response) {
                    // The listener runs first and the trace is written after it returns; if the
                    // listener throws, the trace is skipped.
                    if (listener != null) {
                        listener.onServiceSuccess(service, response);
                    }
                    if (GallevexApplication.flagEnabled) {
                        DebugLog.i("AnyPark", "Service result: " + service.name() + ".\nResponse: " + response);
                        GallevexApplication.addLog("Service result: " + service.name() + ".\nResponse: " + response + "\n");
                    }
                }
            };
            return request;
        }
    }

    /**
     * Overload for services whose URL needs no values from the caller; urlParams is null.
     */
    public static Request<String> createVolleyRequest(final Services service, final Object params, final RawServiceListener listener) {
        return createVolleyRequest(service, params, listener, null);
    }

    /**
     * Shortcut for one listener and no URL parameters.
     */
    public static <T extends Parseable<? extends Parseable>> Request<String> sendRequest(Services service, Object params,
                                                                                        ParsedServiceListener listener, Class<T> parseableClass) {
        return sendRequest(service, params, null, parseableClass, listener);
    }

    /**
     * Sends a request whose reply is parsed into Parseable objects and passed to every non-null
     * listener. The parser is a new instance of parseableClass, so that class needs an accessible
     * no-argument constructor. Any exception from creating it or from parsing is logged, and the
     * listeners then receive null. The request is queued before this method returns and is also
     * returned, for example so a caller can cancel it.
     */
    public static <T extends Parseable<? extends Parseable>> Request<String> sendRequest(final Services service, final Object params, final Map<String, String> urlParams,
                                                                                        final Class<T> parseableClass, final ParsedServiceListener... listeners) {
        Logger.w("data", "sendRequest: " + service);

        RawServiceListener data = new RawServiceListener() {
            @Override
            public void onServiceSuccess(Services service, String response) {
                Logger.w("data", "sendRequest.onServiceSuccess: " + service);

                List<? extends Parseable> result;
                try {
                    result = parseableClass.newInstance().parse(response);
                } catch (Exception ex) {
                    Logger.logException(ex);
                    result = null;
                }
                // Listeners run in array order. If one throws a RuntimeException after a
                // successful parse, the exception is logged and that same listener is called again
                // with null. If the second call throws too, the exception escapes and later
                // listeners are not called.
                for (ParsedServiceListener l : listeners) {
                    if (l != null) {
                        try {
                            l.onServiceSuccess(service, result);
                        } catch (RuntimeException ex) {
                            // With a null result there is nothing to fall back on, so the
                            // exception propagates and the remaining listeners are skipped.
                            if (result == null) throw ex;
                            Logger.logException(ex);
                            l.onServiceSuccess(service, null);
                        }
                    }
                }
            }

            @Override
            public void onServiceError(Services service, GallevexServiceError error) {
                Logger.w("data", "sendRequest.onServiceError: " + service);

                // The same error object goes to every non-null listener.
                for (ParsedServiceListener l : listeners) {
                    if (l != null)
                        l.onServiceError(service, error);
                }
            }
        };

        Request<String> stringRequest = createVolleyRequest(service, params, data, urlParams);
        RetryPolicy policy;
        // Parking start, stop and the start message get a 45000 ms first timeout; every other
        // service gets 30000 ms. Each policy allows one retry, and with a backoff multiplier of 1
        // Volley doubles the timeout for the retry: 45000 ms, then 90000 ms.
        // PUT_START_PARKING_MESSAGE gets this policy only when it goes through sendRequest;
        // getMessageForZone queues it directly.
        switch (service) {
            case PUT_STOP_PARKING_SPACE:
            case PUT_START_PARKING_SPACE:
            case PUT_START_PARKING_MESSAGE:
                policy = new DefaultRetryPolicy(45000, 1, 1);
                break;
            default:
                policy = new DefaultRetryPolicy(30000, 1, 1);
        }
        stringRequest.setRetryPolicy(policy);
        GallevexApplication.getRequestQueue().add(stringRequest);

        return stringRequest;
    }

    /**
     * Optional fields are left out rather than sent empty: country_code when it is null or empty,
     * and vehicle_type when it is 0. reminderService is 1 or 0 depending on remWS, and the
     * highways collection becomes a JSON array. The reply is parsed as GallevexUser.
     */
    public static void addVehicle(VehicleData vehicleData, boolean remWS, ParsedServiceListener listener) {
        try {
            JSONObject data = new JSONObject();
            data.put("Vehicle", vehicleData.newPlate);
            data.put("NickName", vehicleData.nickname);
            data.put("reminderService", remWS ? 1 : 0);
            if (!TextUtils.isEmpty(vehicleData.country_code)) {
                data.put("country_code", vehicleData.country_code);
            }
            if (vehicleData.vehicleType != 0) {
                data.put("vehicle_type", vehicleData.vehicleType);
            }
            data.put("highways", new JSONArray(vehicleData.highways));
            sendRequest(Services.PUT_ADD_VEHICLE, data, listener, GallevexUser.class);
        } catch (JSONException ex) {
            Logger.logException(ex);
            listener.onServiceError(Services.PUT_ADD_VEHICLE, new GallevexServiceError(ex));
        }
    }

    /**
     * Same body rules as addVehicle, but the vehicle is identified by oldPlate and newPlate is
     * sent with it. permitID is always sent, even when 0.
     */
    public static void updateVehicle(VehicleData vehicleData, boolean remWS, int permitId, ParsedServiceListener listener) {
        try {
            JSONObject data = new JSONObject();
            data.put("oldVehicle", vehicleData.oldPlate);
            data.put("newVehicle", vehicleData.newPlate);
            data.put("NickName", vehicleData.nickname);
            data.put("reminderService", remWS ? 1 : 0);
            data.put("permitID", permitId);
            if (!TextUtils.isEmpty(vehicleData.country_code)) {
                data.put("country_code", vehicleData.country_code);
            }
            if (vehicleData.vehicleType != 0) {
                data.put("vehicle_type", vehicleData.vehicleType);
            }
            data.put("highways", new JSONArray(vehicleData.highways));
            sendRequest(Services.PUT_UPDATE_VEHICLE_WITH_PERMIT, data, listener, GallevexUser.class);
        } catch (JSONException ex) {
            Logger.logException(ex);
            listener.onServiceError(Services.PUT_UPDATE_VEHICLE_WITH_PERMIT, new GallevexServiceError(ex));
        }
    }

    /**
     * The plate is sent under the capitalized key Vehicle, the same key addVehicle uses.
     */
    public static void deleteVehicle(String vehicle, ParsedServiceListener listener) {
        try {
            JSONObject data = new JSONObject();
            data.put("Vehicle", vehicle);
            sendRequest(Services.PUT_DELETE_VEHICLE, data, listener, GallevexUser.class);
        } catch (JSONException ex) {
            Logger.logException(ex);
            listener.onServiceError(Services.PUT_DELETE_VEHICLE, new GallevexServiceError(ex));
        }
    }

    /**
     * Like sendCode, this uses the authentication string in its header and the stored user's
     * baseURL, so a user must be saved first. The phone number and prefix go as separate fields,
     * with appType 0.
     */
    public static void verifyCode(String code, String phone, String prefix, ParsedServiceListener listener) {
        try {
            JSONObject data = new JSONObject();
            data.put("code", code);
            data.put("phone", phone);
            data.put("prefix", prefix);
            data.put("appType", 0);
            sendRequest(Services.PUT_VERIFY_CODE, data, listener, GallevexUser.class);
        } catch (JSONException ex) {
            Logger.logException(ex);
            listener.onServiceError(Services.PUT_VERIFY_CODE, new GallevexServiceError(ex));
        }
    }

    /**
     * The driver is identified only by phone number, under the capitalized key Phone.
     */
    public static void deleteDriver(String phone, ParsedServiceListener listener) {
        try {
            JSONObject data = new JSONObject();
            data.put("Phone", phone);
            sendRequest(Services.PUT_DELETE_DRIVER, data, listener, GallevexUser.class);
        } catch (JSONException ex) {
            Logger.logException(ex);
            listener.onServiceError(Services.PUT_DELETE_DRIVER, new GallevexServiceError(ex));
        }
    }

    /**
     * Names use the capitalized keys FirstName and LastName, while email and phone use lowercase
     * keys.
     */
    public static void addDriver(String firstName, String lastName, String email, String phone, ParsedServiceListener listener) {
        try {
            JSONObject data = new JSONObject();
            data.put("FirstName", firstName);
            data.put("LastName", lastName);
            data.put("email", email);
            data.put("phone", phone);
            sendRequest(Services.PUT_ADD_DRIVER, data, listener, GallevexUser.class);
        } catch (JSONException ex) {
            Logger.logException(ex);
            listener.onServiceError(Services.PUT_ADD_DRIVER, new GallevexServiceError(ex));
        }
    }

    public static void updateDriver(String firstName, String lastName, String email, String oldPhone, String newPhone, ParsedServiceListener listener) {
        try {
            JSONObject data = new JSONObject();
            data.put("FirstName", firstName);
            data.put("LastName", lastName);
            data.put("email", email);
            data.put("old_phone", oldPhone);
            data.put("new_phone", newPhone);
            sendRequest(Services.PUT_UPDATE_DRIVER, data, listener, GallevexUser.class);
        } catch (JSONException ex) {
            Logger.logException(ex);
            listener.onServiceError(Services.PUT_UPDATE_DRIVER, new GallevexServiceError(ex));
        }
    }

    public static void updateUserInfo(String firstName, String lastName, String email, ParsedServiceListener listener) {
        try {
            JSONObject data = new JSONObject();
            data.put("FirstName", firstName);
            data.put("LastName", lastName);
            data.put("email", email);
            sendRequest(Services.PUT_UPDATE_USER_DETAILS, data, listener, GallevexUser.class);
        } catch (JSONException ex) {
            Logger.logException(ex);
            listener.onServiceError(Services.PUT_UPDATE_USER_DETAILS, new GallevexServiceError(ex));
        }
    }

    /**
     * Stops parking for a car and passes the CarStatus reply to every listener. Coordinates are
     * sent as strings, so currentLocation must be set. sendRequest gives this service its longer
     * 45000 ms timeout. If building the body throws JSONException, each non-null listener gets its
     * own new error object and nothing is sent.
     */
    public static void stopParking(String carNo, ParsedServiceListener... listeners) {
        try {
            JSONObject data = new JSONObject();
            data.put("carNo", carNo);
            data.put("deviceType", "Android");
            data.put("lat", "" + UserLocation.currentLocation.getLatitude());
            data.put("lng", "" + UserLocation.currentLocation.getLongitude());
            sendRequest(Services.PUT_STOP_PARKING_SPACE, data, null, CarStatus.class, listeners);
        } catch (JSONException ex) {
            Logger.logException(ex);
            for (ParsedServiceListener l : listeners) {
                if (l != null)
                    l.onServiceError(Services.PUT_STOP_PARKING_SPACE, new GallevexServiceError(ex));
            }
        }
    }

    /**
     * A String zoneIdOrSpace is sent as "space" with zoneId 0. Anything else must be an Integer
     * zone id with an empty space: another type throws ClassCastException, null throws
     * NullPointerException, and neither is caught here. appName "Gallevex" maps to GallevexV3 and every
     * other value to meterUP, so "AnyPark" sends meterUP here, unlike getCities.
     */
    public static void startParking(String appName, String carNo, int cityId, Object zoneIdOrSpace, int duration, ParkingType service, ParsedServiceListener... listeners) {
        try {
            JSONObject data = new JSONObject();
            data.put("carNo", carNo);
            if (zoneIdOrSpace instanceof String) {
                data.put("zoneId", 0);
                data.put("space", zoneIdOrSpace.toString());
            } else {
                data.put("zoneId", ((Integer) zoneIdOrSpace).intValue());
                data.put("space", "");
            }
            data.put("Duration", duration);
            data.put("cityId", cityId);
            data.put("deviceType", "Android");
            // startMode is the ParkingType value's toString() text.
            data.put("startMode", service.toString());
            data.put("appName", appName.equals("Gallevex") ? "GallevexV3" : "meterUP");
            data.put("lat", "" + UserLocation.currentLocation.getLatitude());
            data.put("lng", "" + UserLocation.currentLocation.getLongitude());
            // This helper always sends external_payment_id as an empty string.
            data.put("external_payment_id", "");
            // Sent with a null URL map and the whole listener array, so each listener receives the
            // parsed CarStatus.
            sendRequest(Services.PUT_START_PARKING_SPACE, data, null, CarStatus.class, listeners);
        } catch (JSONException ex) {
            Logger.logException(ex);
            for (ParsedServiceListener l : listeners) {
                if (l != null)
                    l.onServiceError(Services.PUT_START_PARKING_SPACE, new GallevexServiceError(ex));
            }
        }
    }

    /**
     * Same zone-or-space rule as startParking, including the unchecked Integer cast. The body
     * carries appType 0 instead of appName and startMode. The request is queued directly with the
     * raw listener, so the reply is not parsed and the 45000 ms policy in sendRequest does not
     * apply.
     */
    public static void getMessageForZone(String appName, String carNo, int cityId,
                                         Object zoneIdOrSpace, int duration,
                                         RawServiceListener listener) {
        try {
            JSONObject data = new JSONObject();
            data.put("carNo", carNo);
            if (zoneIdOrSpace instanceof String) {
                data.put("zoneId", 0);
                data.put("space", zoneIdOrSpace.toString());
            } else {
                data.put("zoneId", ((Integer) zoneIdOrSpace).intValue());
                data.put("space", "");
            }
            data.put("Duration", duration);
            data.put("cityId", cityId);
            data.put("deviceType", "Android");
            data.put("appType", 0);
            data.put("lat", "" + UserLocation.currentLocation.getLatitude());
            data.put("lng", "" + UserLocation.currentLocation.getLongitude());
            GallevexApplication.getRequestQueue().add(createVolleyRequest(Services.PUT_START_PARKING_MESSAGE, data, listener));
        } catch (JSONException ex) {
            Logger.logException(ex);
            listener.onServiceError(Services.PUT_START_PARKING_MESSAGE, new GallevexServiceError(ex));
        }
    }

    /**
     * When GallevexData.countries is set, the cached list is delivered synchronously, before this
     * method returns, and no request is made. Otherwise it fetches. This method does not store the
     * fetched list.
     */
    public static void getCountriesWithGPS(ParsedServiceListener listener) {
        if (GallevexData.countries != null)
            listener.onServiceSuccess(Services.GET_COUNTRIES_WITH_GPS, GallevexData.countries);
        else
            sendRequest(Services.GET_COUNTRIES_WITH_GPS, null, listener,Country.class);
    }

    /**
     * Batches location samples into one POST under the key info, one object per update in list
     * order. speed is added only when hasSpeed() is true. lat and lng go as numbers here, unlike
     * the string coordinates in login and the parking calls. An empty list sends an empty array.
     * The reply is parsed as UpdateLocationReply.
     */
    public static void locationUpdate(List<LocationUpdate> updates, ParsedServiceListener listener) {
        try {
            JSONArray left = new JSONArray();
            for (LocationUpdate locationUpdate : updates) {
                JSONObject loc = new JSONObject();
                loc.put("lat", locationUpdate.getLat());
                loc.put("lng", locationUpdate.getLng());
                loc.put("shapeId", locationUpdate.getShapeId());
                if (locationUpdate.hasSpeed())
                    loc.put("speed", locationUpdate.getSpeed());
                loc.put("alert", locationUpdate.getAlert());
                left.put(loc);
            }
            JSONObject data = new JSONObject();
            data.put("info", left);
            sendRequest(Services.POST_UPDATE_LOCATION, data, listener, UpdateLocationReply.class);
        } catch (JSONException ex) {
            Logger.logException(ex);
        }
    }

    /**
     * Queued directly with the raw listener, so the reply text is passed on unparsed. calledFrom
     * is sent as given.
     */
    public static void updatePromotionCode(String code, int calledFrom, RawServiceListener listener) {
        try {
            JSONObject data = new JSONObject();
            data.put("code", code);
            data.put("calledFrom", calledFrom);
            GallevexApplication.getRequestQueue().add(createVolleyRequest(Services.POST_UPDATE_PROMOTION_CODE, data, listener));
        } catch (JSONException ex) {
            Logger.logException(ex);
        }
    }

    /**
     * GET with no body; the reply is parsed as GallevexUser.
     */
    public static void getAccountDetails(ParsedServiceListener listener) {
        sendRequest(Services.GET_ACCOUNT_DETAILS, null, listener, GallevexUser.class);
    }

    /**
     * The request is queued with no listener, so neither its reply nor its failure reaches any
     * caller.
     */
    public static void sendUserRating(int rating, String text) {
        try {
            JSONObject data = new JSONObject();
            data.put("starLevel", rating);
            data.put("description", text);
            GallevexApplication.getRequestQueue().add(createVolleyRequest(Services.PUT_USER_RATING, data, null));
        } catch (JSONException ex) {
            Logger.logException(ex);
        }
    }

    /**
     * serviceType and action are sent as given; the reply is parsed as
     * UpdateAdditionalServicesResponse.
     */
    public static void updateAdditionalServices(int serviceType, int action, ParsedServiceListener listener) {
        try {
            JSONObject data = new JSONObject();
            data.put("serviceType", serviceType);
            data.put("action", action);
            sendRequest(Services.PUT_UPDATE_ADDITIONAL_SERVICES, data, listener, UpdateAdditionalServicesResponse.class);
        } catch (JSONException ex) {
            Logger.logException(ex);
            listener.onServiceError(Services.PUT_UPDATE_ADDITIONAL_SERVICES, new GallevexServiceError(ex));
        }
    }

    /**
     * GET with no body. The car id and code go into the URL through the map keys carId and code,
     * which getServiceUrl reads for GET_VALIDATION_CODE, and the raw reply is passed on unparsed.
     */
    public static void sendValidationCode(String carno, String validationCode, RawServiceListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("carId", carno);
        params.put("code", validationCode);

        GallevexApplication.getRequestQueue().add(createVolleyRequest(Services.GET_VALIDATION_CODE, null, listener, params));
    }

    /**
     * Despite its GET_ name, this service is sent as PUT with a JSON body (see getRequestMethod).
     * Coordinates go as numbers and Duration is always 0. A zoneIdOrSpace that is neither a String
     * nor an Integer throws ClassCastException, which is not caught here.
     */
    public static void getZoneDetails(String carNo, int cityId, Object zoneIdOrSpace, ParsedServiceListener listener) {
        try {
            JSONObject data = new JSONObject();
            data.put("carNo", carNo);
            data.put("cityId", cityId);
            if (zoneIdOrSpace instanceof String) {
                data.put("zoneId", 0);
                data.put("space", zoneIdOrSpace.toString());
            } else {
                data.put("zoneId", ((Integer) zoneIdOrSpace).intValue());
                data.put("space", "");
            }
            data.put("lat", UserLocation.currentLocation.getLatitude());
            data.put("lng", UserLocation.currentLocation.getLongitude());
            data.put("Duration", 0);
            data.put("deviceType", "Android");
            sendRequest(Services.GET_ZONE_DETAILS, data, listener, Zone.class);
        } catch (JSONException ex) {
            Logger.logException(ex);
        }
    }

    /**
     * Each id becomes an object whose v is the id as text, so ids 12 and 40 give
     * [{"v":"12"},{"v":"40"}]. Unboxing a null element throws NullPointerException, which escapes
     * because only JSONException is caught. An empty array sends an empty sessionIDs list.
     */
    public static void sendSessionsToEmail(String emailAddress, Integer[] sessionIds, RawServiceListener listener) {
        try {
            JSONObject data = new JSONObject();

            JSONArray sessions = new JSONArray();
            for (int sessionId : sessionIds) {
                JSONObject sessionObject = new JSONObject();
                sessionObject.put("v", sessionId + "");
                sessions.put(sessionObject);
            }

            data.put("toEmail", emailAddress);
            data.put("sessionIDs", sessions);
            data.put("appType", 0);
            GallevexApplication.getRequestQueue().add(createVolleyRequest(Services.SEND_SESSIONS_TO_EMAIL, data, listener));
        } catch (JSONException ex) {
            Logger.logException(ex);
        }
    }

    /**
     * Variant with no transaction: transaction and code are both sent as empty strings.
     */
    public static void chargePhoneBill(DCBMode activationProcess, ParsedServiceListener listener) {
        chargePhoneBill("", "", activationProcess, listener);
    }

    /**
     * Sends the stored user's phone and account number with the given transaction id and code, so
     * GallevexData.getGallevexUser() must be non-null. The phone value is converted to text by
     * concatenating it with an empty string. mode is the DCBMode value: 0 for Parking, 1 for
     * AnyParkPlus.
     */
    public static void chargePhoneBill(String transid, String preparedSubscriberIdentifier, DCBMode activationProcess, ParsedServiceListener listener) {
        try {
            JSONObject data = new JSONObject();
            data.put("phone", GallevexData.getGallevexUser().getPhoneNumberWithPrefix() + "");
            data.put("account_num", GallevexData.getGallevexUser().account_num);
            data.put("transaction", transid);
            data.put("code", preparedSubscriberIdentifier);
            data.put("mode", activationProcess.value);
            sendRequest(Services.PUT_CHARGE_PHONE_BILL, data, listener, BillPhoneNumberAccountResponse.class);
        } catch (JSONException ex) {
            Logger.logException(ex);
            listener.onServiceError(Services.PUT_CHARGE_PHONE_BILL, new GallevexServiceError(ex));
        }
    }

    /**
     * Same phone, account number and mode fields as chargePhoneBill, without transaction or code;
     * the reply is parsed as DCBResponse.
     */
    public static void getDCBOperator(DCBMode activationProcess, ParsedServiceListener listener) {
        try {
            JSONObject data = new JSONObject();
            data.put("phone", GallevexData.getGallevexUser().getPhoneNumberWithPrefix() + "");
            data.put("account_num", GallevexData.getGallevexUser().account_num);
            data.put("mode", activationProcess.value);
            sendRequest(Services.PUT_GET_DCB_OPERATOR, data, listener, DCBResponse.class);
        } catch (JSONException ex) {
            Logger.logException(ex);
            listener.onServiceError(Services.PUT_GET_DCB_OPERATOR, new GallevexServiceError(ex));
        }
    }

    /**
     * Variant that sends tos_checked as 0.
     */
    public static void chargeBkfCarWash(BkfCarWashLocation loc, String airplyStandId, double amount, ParsedServiceListener listener) {
        chargeBkfCarWash(loc, airplyStandId, amount, 0, listener);
    }

    /**
     * visited is sent under the key tos_checked, and amount as a JSON number. city, address and
     * name are read from loc, which must be non-null.
     */
    public static void chargeBkfCarWash(BkfCarWashLocation loc, String airplyStandId, double amount, int visited, ParsedServiceListener listener) {
        try {
            JSONObject data = new JSONObject();
            data.put("city", loc.city);
            data.put("address", loc.address);
            data.put("name", loc.name);
            data.put("standId", airplyStandId);
            data.put("amount", amount);

            data.put("tos_checked", visited);

            sendRequest(Services.PUT_CHARGE_CARWASH, data, listener, ChargeBkfCarWashResponse.class);
        } catch (JSONException ex) {
            Logger.logException(ex);
            listener.onServiceError(Services.PUT_CHARGE_CARWASH, new GallevexServiceError(ex));
        }
    }

    /**
     * lat is sent as a string while lng is sent as a number; both come from
     * UserLocation.currentLocation.
     */
    public static void getCarWashStations_v2(ParsedServiceListener listener) {
        try {
            JSONObject data = new JSONObject();
            data.put("lat", UserLocation.currentLocation.getLatitude() + "");
            data.put("lng", UserLocation.currentLocation.getLongitude());
            sendRequest(Services.PUT_GET_CARWASH_STATIONS_v2, data, listener, CarWashStationsResponse_v2.class);
        } catch (JSONException ex) {
            Logger.logException(ex);
            listener.onServiceError(Services.PUT_GET_CARWASH_STATIONS_v2, new GallevexServiceError(ex));
        }
    }

    /**
     * The try covers only what runs synchronously, such as building the URL; network failures
     * reach the listener through onServiceError.
     */
    public static void getCarWashesCharges(ParsedServiceListener listener) {
        try {
            sendRequest(Services.GET_CAR_WASHES_CHARGES, null, listener, CarWashCharge.class);
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    /**
     * Sends location as a JSON number; the charge helpers below send it as text under locationId.
     */
    public static void getWwWashPrograms(int location, ParsedServiceListener listener) {
        try {
            JSONObject data = new JSONObject();
            data.put("location", location);
            sendRequest(Services.PUT_GET_WWWASH_PROGRAMS, data, listener, WwWashProgramsResponse.class);
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    /**
     * Same body as getWwWashPrograms; only the service and the reply type differ.
     */
    public static void getWwWashServices(int location, ParsedServiceListener listener) {
        try {
            JSONObject data = new JSONObject();
            data.put("location", location);
            sendRequest(Services.PUT_GET_WWWASH_SERVICES, data, listener, WwWashServicesResponse.class);
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    /**
     * locationId is the location converted to text, so 7 becomes "7". Any exception while building
     * or queuing the request is logged and does not reach the listener.
     */
    public static void chargeWwWashCarWashProgram(int location, String city, String programName, String wash, double amount, ParsedServiceListener listener) {
        try {
            JSONObject data = new JSONObject();
            data.put("locationId", Integer.toString(location));
            data.put("washName", wash);
            data.put("city", city);
            data.put("programName", programName);
            data.put("amount", amount);
            sendRequest(Services.PUT_ChargeCarWashProgram, data, listener, ChargeWwWashProgramResponse.class);
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    /**
     * All values are sent as given; this method does not check amount against numberOfUnits.
     */
    public static void chargeWwWashCarWashSelfService(int location, String city, int serviceId, String serviceName, int numberOfUnits, double amount, ParsedServiceListener listener) {
        try {
            JSONObject data = new JSONObject();
            data.put("locationId", Integer.toString(location));
            data.put("city", city);
            data.put("serviceId", serviceId);
            data.put("serviceName", serviceName);
            data.put("numberOfUnits", numberOfUnits);
            data.put("amount", amount);
            sendRequest(Services.PUT_ChargeCarWashSelfService, data, listener, ChargeWwWashSelfServiceResponse.class);
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    /**
     * Only the tax id is sent. Any exception while building the request is logged and does not
     * reach the listener.
     */
    public static void createBusinessAccount(String companyTaxID, ParsedServiceListener listener) {
        try {
            JSONObject data = new JSONObject();
            data.put("companyTaxID", companyTaxID);
            sendRequest(Services.PUT_CreateBusinessAccount, data, listener, CreateBusinessAccountResponse.class);
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    /**
     * Reply is parsed as GallevexUser, like the other calls that change account data.
     */
    public static void updateCompanyDetails(String tax_id, String companyName, String address, String zip_code, String cityName, ParsedServiceListener listener) {
        try {
            JSONObject data = new JSONObject();
            data.put("tax_id", tax_id);
            data.put("companyName", companyName);
            data.put("address", address);
            data.put("zip_code", zip_code);
            data.put("cityName", cityName);
            sendRequest(Services.PUT_UpdateCompanyDetails, data, listener, GallevexUser.class);
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    /**
     * The body is an empty JSON object, so the request goes out with a JSON content type and the
     * body {} alongside the usual headers.
     */
    public static void deleteAccount(ParsedServiceListener listener) {
        try {
            JSONObject data = new JSONObject();
            sendRequest(Services.POST_DELETE_ACCOUNT, data, listener, GallevexUser.class);
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    /**
     * Asks the invoices host for statements with Paid=False. The session token is also placed in
     * the URL as mobileToken, taken without its prefix.
     */
    public static void getOverduedInvoices(ParsedServiceListener listener) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("mobileToken", GallevexData.getAuthenticationTokenStringWithoutPrefix());
            params.put("paid", "False");

            sendRequest(Services.GET_OVERDUED_USER_STATEMENTS, null, params, GallevexStatementResponse.class, listener);
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    /**
     * The pattern quotes the time and the Z, so only the date changes, and it is computed in the
     * CET zone. A timestamp at 23:30 UTC in winter is 00:30 the next day in CET, so the date sent
     * is that next day, followed by T00:00:00.000Z. The Z is literal text, not the real offset.
     */
    public static void getInvoices(long timestamp, ParsedServiceListener listener) {
        try {
            Map<String, String> params = new HashMap<>();

            DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'00:00:00.000'Z'", Locale.getDefault());
            sdf.setTimeZone(TimeZone.getTimeZone("CET"));
            String stringDate = sdf.format(new Date(timestamp));

            params.put("fromDate", stringDate);
            params.put("mobileToken", GallevexData.getAuthenticationTokenStringWithoutPrefix());

            sendRequest(Services.GET_USER_STATEMENTS, null, params, GallevexStatementResponse.class, listener);
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    /**
     * GET with no body or URL parameters; the reply uses the same InvitationsListResponse type as
     * deleteInvitation.
     */
    public static void getInvitations(ParsedServiceListener listener) {
        try {
            sendRequest(Services.GET_GET_INVITATIONS, null, null, InvitationsListResponse.class, listener);
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    /**
     * The reply to a deletion is parsed as the invitations list, the same type getInvitations
     * returns.
     */
    public static void deleteInvitation(int invitationId, ParsedServiceListener listener) {
        try {
            JSONObject data = new JSONObject();
            data.put("id", invitationId);
            sendRequest(Services.POST_DELETE_INVITATION, data, listener, InvitationsListResponse.class);
        } catch (JSONException ex) {
            Logger.logException(ex);
        }
    }

    /**
     * GET with no body or URL parameters; the reply is parsed as GenerateInvitationLinkResponse.
     */
    public static void generateInvitationLink(ParsedServiceListener listener) {
        try {
            sendRequest(Services.GET_GENERATE_INVITATION_LINK, null, null, GenerateInvitationLinkResponse.class, listener);
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    /**
     * GET with no body; each entry in the reply is parsed as Highway.
     */
    public static void getHighways(ParsedServiceListener listener) {
        try {
            sendRequest(Services.GET_GET_HIGHWAYS, null, listener, Highway.class);
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    /**
     * GET with no body; the reply is parsed as VehicleType.
     */
    public static void getVehicleTypes(ParsedServiceListener listener) {
        try {
            sendRequest(Services.GET_GET_VEHICLE_TYPES, null, listener, VehicleType.class);
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    /**
     * Unlike getCountriesWithGPS, this always makes a request and sends the session token, and its
     * reply is parsed as CountryCode.
     */
    public static void getCountries(ParsedServiceListener listener) {
        try {
            sendRequest(Services.GET_GET_COUNTRIES, null, listener, CountryCode.class);
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    /**
     * GET with no body; the reply is parsed as TicketsLists.
     */
    public static void getHighwayTickets(ParsedServiceListener listener) {
        try {
            sendRequest(Services.GET_GET_HIGHWAY_TICKETS, null, listener, TicketsLists.class);
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    /**
     * Reads nested fields without checks: vehicle, entryGate and exitGate must all be non-null, or
     * a NullPointerException escapes, since only JSONException is caught. Date and time are
     * formatted by SelectHighwayData. The price reply is parsed as Ticket.
     */
    public static void checkPrice(SelectHighwayData selectHighwayData, ParsedServiceListener listener) {
        try {
            JSONObject data = new JSONObject();
            data.put("vehicle", selectHighwayData.vehicle.car_no);
            data.put("highway", selectHighwayData.highway);
            data.put("entry", selectHighwayData.entryGate.code);
            data.put("exit", selectHighwayData.exitGate.code);
            data.put("start_date", selectHighwayData.getFormattedDate());
            data.put("start_time", selectHighwayData.getFormattedTime());
            sendRequest(Services.POST_CHECK_PRICE, data, listener, Ticket.class);
        } catch (JSONException ex) {
            Logger.logException(ex);
        }
    }

    /**
     * tokenID is sent under the key ticketId, and the reply is parsed as Ticket like checkPrice.
     */
    public static void buyTicket(int tokenID, ParsedServiceListener listener) {
        try {
            JSONObject data = new JSONObject();
            data.put("ticketId", tokenID);
            sendRequest(Services.POST_BUY_TICKET, data, listener, Ticket.class);
        } catch (JSONException ex) {
            Logger.logException(ex);
        }
    }

    /**
     * Posts to the SetPostpaid path. The highways list becomes a JSON array, and the reply is
     * parsed as GallevexUser.
     */
    public static void assignVehicleToHighway(String carNo, List<String> highways, ParsedServiceListener listener) {
        try {
            JSONObject data = new JSONObject();
            data.put("vehicle", carNo);
            data.put("highways", new JSONArray(highways));
            sendRequest(Services.POST_ASSIGN_VEHICLE_TO_HIGHWAYS, data, listener, GallevexUser.class);
        } catch (JSONException ex) {
            Logger.logException(ex);
        }
    }

    /**
     * sessionId is sent under the key ticket; the reply is parsed as RefundTicketResponse.
     */
    public static void refundHighwayTicket(String sessionId, ParsedServiceListener listener) {
        try {
            JSONObject data = new JSONObject();
            data.put("ticket", sessionId);
            sendRequest(Services.POST_REFUND_HIGHWAY_TICKET, data, listener, RefundTicketResponse.class);
        } catch (JSONException ex) {
            Logger.logException(ex);
        }
    }

    /**
     * Variant that sends qr_value as an empty string.
     */
    public static void getGaragesTicketPrice(GarageOperator garageOperator, String ticket_no, String car_no, ParsedServiceListener listener) {
        getGaragesTicketPrice(garageOperator, ticket_no, car_no, "", listener);
    }

    /**
     * garage_operator is sent as the GarageOperator's toString() text, and every other value as
     * given.
     */
    public static void getGaragesTicketPrice(GarageOperator garageOperator, String ticket_no, String car_no, String qrValue, ParsedServiceListener listener) {
        try {
            JSONObject data = new JSONObject();
            data.put("ticket_no", ticket_no);
            data.put("car_no", car_no);
            data.put("garage_operator", garageOperator.toString());
            data.put("qr_value", qrValue);
            sendRequest(Services.POST_GetGaragesTicketPrice, data, null, GarageTicketResponse.class, listener);
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    /**
     * payment_id is converted to text while price stays a JSON number.
     */
    public static void payGaragesTicketPrice(GarageOperator garageOperator, int payment_id, double price, ParsedServiceListener listener) {
        try {
            JSONObject data = new JSONObject();
            data.put("payment_id", Integer.toString(payment_id));
            data.put("price", price);
            data.put("garage_operator", garageOperator.toString());
            sendRequest(Services.POST_PayGaragesTicket, data, null, GarageTicketResponse.class, listener);
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    /**
     * POST with null params, so Volley sends no body.
     */
    public static void getGaragesPaidTickets(ParsedServiceListener listener) {
        try {
            sendRequest(Services.POST_GetGaragesTickets, null, null, PaidGaragesTicketsResponse.class, listener);
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    /**
     * Takes no amounts from the caller: the threshold and the top-up amount both come from the
     * stored user's sysInformation, which must be loaded.
     */
    public static void setAutomaticTopUp(ParsedServiceListener listener) {
        try {
            JSONObject data = new JSONObject();
            data.put("minimumBalance", GallevexData.getGallevexUser().sysInformation.minAutoprepaidThreshold);
            data.put("amountToTopup", GallevexData.getGallevexUser().sysInformation.minPrepaidAmount);
            sendRequest(Services.POST_SetAutomaticTopUp, data, null, GallevexUser.class, listener);
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    /**
     * The longitude key is lon here, where other calls use lng.
     */
    public static void getFuelStations(ParsedServiceListener listener) {
        try {
            JSONObject data = new JSONObject();
            data.put("lon", UserLocation.currentLocation.getLongitude());
            data.put("lat", UserLocation.currentLocation.getLatitude());
            sendRequest(Services.POST_GetFuelStationsList, data, null, FuelStationsListResponse.class, listener);
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    public static void getPumpStatus(String stationId, String pumpId, ParsedServiceListener listener) {
        try {
            JSONObject data = new JSONObject();
            data.put("station_id", stationId);
            data.put("pump_id", pumpId);
            sendRequest(Services.POST_GetPumpStatus, data, null, PumpStatusResponse.class, listener);
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    /**
     * POST with null params, so no body is sent; the reply is parsed as PayOpenOrderResponse.
     */
    public static void payOpenFuelOrder(ParsedServiceListener listener) {
        try {
            sendRequest(Services.POST_PayOpenOrder, null, null, PayOpenOrderResponse.class, listener);
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    /**
     * sessionId is sent under session_id; the reply is parsed as FuelStatusResponse.
     */
    public static void getFuelStatus(String sessionId, ParsedServiceListener listener) {
        try {
            JSONObject data = new JSONObject();
            data.put("session_id", sessionId);
            sendRequest(Services.POST_GetFuelStatus, data, null, FuelStatusResponse.class, listener);
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    /**
     * amount is a float that is widened to double when stored, so 10.1f is sent as
     * 10.100000381469727.
     */
    public static void startPrepaidRefueling(String stationId, String pumpId, String productId, float amount, ParsedServiceListener listener) {
        try {
            JSONObject data = new JSONObject();
            data.put("station_id", stationId);
            data.put("pump_id", pumpId);
            data.put("product_id", productId);
            data.put("amount", amount);
            sendRequest(Services.POST_StartPrepaidRefueling, data, null, PrepaidRefuelingResponse.class, listener);
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    /**
     * Both enum values travel in the URL, not in a body: DCBMode.AnyParkPlus with
     * DCBActivationProcess.DuringSignup gives service=1&process=0.
     */
    public static void checkIfNeedDCBForService(DCBMode dcbMode, DCBActivationProcess dcbActivationProcess, ParsedServiceListener listener) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("service", Integer.toString(dcbMode.value));
            params.put("process", Integer.toString(dcbActivationProcess.value));
            sendRequest(Services.GET_CheckIFNeedDCBForService, null, params, CheckIFNeedDCBForServiceResponse.class, listener);
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    /**
     * value is the integer sent to the server: the mode field in chargePhoneBill and
     * getDCBOperator, and the service query value in checkIfNeedDCBForService.
     */
    public enum DCBMode {
        Parking(0), AnyParkPlus(1);

        public int value;

        DCBMode(int value) {
            this.value = value;
        }
    }

    /**
     * value is sent as the process query value by checkIfNeedDCBForService.
     */
    public enum DCBActivationProcess {
        DuringSignup(0), DuringAPPActivation(1);

        public int value;

        DCBActivationProcess(int value) {
            this.value = value;
        }
    }

    /**
     * Keys each backend call. A constant needs a case in getRequestMethod and in getServiceUrl,
     * may need one in getAuthorizationString, and sendRequest's switch picks its timeout. Name
     * prefixes are labels only; the HTTP verb comes from getRequestMethod.
     */
    public enum Services {
        PUT_DELETE_DRIVER,
        GET_PARKING,
        GET_PARKING_HISTORY_SESSIONS,
        PUT_START_PARKING_MESSAGE,
        PUT_START_PARKING_SPACE,
        PUT_STOP_PARKING_SPACE,
        GET_INBOX_MESSAGES,
        GET_MANDATORY_UPDATE,
        PUT_LOGIN,
        PUT_ADD_VEHICLE,
        PUT_REGISTER_PHONE,
        PUT_DELETE_VEHICLE,
        PUT_UPDATE_USER_DETAILS,
        PUT_CODE_VALIDATION,
        @Deprecated GET_STATES,
        GET_COUNTRIES_WITH_GPS,
        PUT_UPDATE_DRIVER,
        PUT_UPDATE_VEHICLE_WITH_PERMIT,
        PUT_ADD_DRIVER,
        @Deprecated RENLAZA_GET_LINE_TO_DRAW,
        @Deprecated RENLAZA_GET_BEST_AREA,
        @Deprecated RENLAZA_GET_PARKING_ROUTE,
        GET_CITIES_ONLY,
        GET_ZONES_ONLY,
        GET_VALIDATION_CODE,
        POST_SET_SETTINGS,
        CHECK_PARKING_LOCATION,
        GET_COUPONS,
        REPORT_COUPON_CLICK,
        REDEEM_COUPON,
        SCAN_COUPON,
        UPDATE_CREDIT_CARD_CVV,
        PUT_EXTEND_PARKING,
        GET_ACCOUNT_SUMMARY,
        PUT_USER_RATING,
        GET_ZONE_DETAILS,
        SEND_SESSIONS_TO_EMAIL,
        GET_FAVORITES_COUPONS,
        UPDATE_FAVORITES_COUPONS,
        UPGRADE_FROM_OLDER_VERSION,
        GET_MIN_ZONES,
        PUT_CHARGE_CREDIT_CARD,
        PUT_CHARGE_CREDIT_CARD_CVV,
        PUT_UPDATE_ADDITIONAL_SERVICES,
        POST_UPDATE_LOCATION,
        POST_FCM_TOKEN,
        GET_ACCOUNT_DETAILS,
        PUT_CHARGE_PHONE_BILL,
        PUT_GET_DCB_OPERATOR,
        POST_UPDATE_PROMOTION_CODE,
        @Deprecated PUT_GET_CARWASH_STATIONS,
        PUT_GET_CARWASH_STATIONS_v2,
        PUT_CHARGE_CARWASH,
        GET_CAR_WASHES_CHARGES,
        PUT_GET_WWWASH_PROGRAMS,
        PUT_GET_WWWASH_SERVICES,
        PUT_ChargeCarWashProgram,
        PUT_ChargeCarWashSelfService,
        PUT_CreateBusinessAccount,
        PUT_UpdateCompanyDetails,
        POST_DELETE_ACCOUNT,
        PUT_VERIFY_CODE,
        GET_GET_INVOICES_FOR_MONTH,
        GET_USER_STATEMENTS,
        GET_OVERDUED_USER_STATEMENTS,
        GET_GET_INVITATIONS,
        POST_SEND_INVITATION,
        GET_GENERATE_INVITATION_LINK,
        POST_DELETE_INVITATION,
        GET_GET_HIGHWAYS,
        GET_GET_VEHICLE_TYPES,
        GET_GET_COUNTRIES,
        POST_CHECK_PRICE,
        GET_GET_HIGHWAY_TICKETS,
        POST_BUY_TICKET,
        POST_ASSIGN_VEHICLE_TO_HIGHWAYS,
        POST_REFUND_HIGHWAY_TICKET,
        GET_CheckIFNeedDCBForService,
        POST_GetGaragesTicketPrice,
        POST_PayGaragesTicket,
        POST_GetGaragesTickets,
        POST_SetAutomaticTopUp,
        POST_GetFuelStationsList,
        POST_GetPumpStatus,
        POST_PayOpenOrder,
        POST_GetFuelStatus,
        POST_StartPrepaidRefueling,
        POST_GetFuelHistory
    }
}
