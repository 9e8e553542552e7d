/*
 * Pairs a setting key k with a string value v, and holds the known key names and their defaults.
 * Values are strings, and switch-style settings use OFF "0" and ON "1". The PREMIUM_* state
 * strings "0", "1" and "2" reuse the same digits. getDefault maps each listed key to its starting
 * string value.
 */
package com.belnenor.pangousa.model;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import android.util.Log;

import java.io.Serializable;

public class Setting implements Serializable{
	private static final long serialVersionUID = 1L;

	public static final String TERMS_OF_SERVICE_CONFIRMED = "terms_of_service_confirmed";

	public static final String MARKETING_CONFIRMED_EMAIL = "email_marketing_confirmed";

	public static final String MARKETING_CONFIRMED_SMS = "sms_marketing_confirmed";

	public static final String ACCOUNT_TYPE = "account_type";

	public static final String ALLOW_EMAIL_RECEIPT = "allow_email_receipt";

	public static final String ENFORCEMENTT_ALERT = "enforcement_alerts";

	public static final String FIND_MY_CAR = "enable_find_my_car";

	public static final String GOVERNMENT_ALERTS = "government_alerts";

	public static final String PREMIUM_ALERTS = "premium_alerts";

	public static final String TRAFFIC_ALERTS = "traffic_alerts";

	public static final String REMINDER_DURATION = "reminder_before_duration";

	public static final String SHOW_TOS = "show_tos";

    public static final String SHOW_COUPONS = "show_coupons";

	public static final String REMINDER_SERVICE = "reminderService";

	public static final String ASK_FOR_VEHICLE = "askForVehicle";

	public static final String BEST_PARKING = "bestParkingMode";

	public static final String PROMOTION_MSGS = "showPromotionMessage";

    public static final String PARKING_AVAILABILITY = "parkingAvailability";

    public static final String SEVEN_MINUTES_ALERT = "7_min_alert";

	public static final String RECEIVE_NOTIFICATIONS = "receiveNotifications";

	// Premium Park

	public static final String PREMIUM_ALERT_CARS_NEAR_ME = "gallevex_save_alert_cars_near_me";
	public static final String PREMIUM_ALERT_MY_CAR = "gallevex_save_alert_my_car";
	public static final String PREMIUM_CAR_MOVED = "gallevex_save_alert_car_moved";
	public static final String PREMIUM_FIRST_REGION = "gallevex_save_first_region";
	public static final String PREMIUM_SECOND_REGION = "gallevex_save_second_region";
	public static final String PREMIUM_ENABLED = "gallevex_save_opt_in";
	public static final String PREMIUM_TIME_REMINDER = "gallevex_save_time_reminder";
	public static final String PREMIUM_TIME_REMINDER_VALUE = "gallevex_save_time_reminder_duration";

	/**
	 * These are state values for the premium opt-in key. "0" and "1" equal OFF and ON as strings,
	 * so comparing values alone cannot tell PREMIUM_FIRST_TIME_OFF from OFF.
	 */
	public static final String PREMIUM_FIRST_TIME_OFF = "0";
	public static final String PREMIUM_ON = "1";
	public static final String PREMIUM_OFF = "2";

	public static String getDefault(String key){
		// Switching on a String calls hashCode on key, so a null key throws NullPointerException
		// rather than reaching default. Each case label must be a distinct constant, so a new key
		// whose string equals an existing case's string will not compile here.
		switch (key) {

			case SHOW_COUPONS:
			case FIND_MY_CAR:
			case PREMIUM_ENABLED:
			case ALLOW_EMAIL_RECEIPT:
			case RECEIVE_NOTIFICATIONS:
				return Setting.OFF;

            case SHOW_TOS:
            case PARKING_AVAILABILITY:
            case TRAFFIC_ALERTS:
            case PREMIUM_ALERT_CARS_NEAR_ME:
            case PREMIUM_TIME_REMINDER:
            case PREMIUM_ALERT_MY_CAR:
			case PREMIUM_CAR_MOVED:
				return Setting.ON;

            case GOVERNMENT_ALERTS:
				return "7";

			case REMINDER_DURATION:
				return "5";

			// BEST_PARKING and ENFORCEMENTT_ALERT get ON through their own cases, which return the
			// same value as the ON group above.
			case BEST_PARKING:
				return Setting.ON;

			case ACCOUNT_TYPE:
				return "private";

			case SEVEN_MINUTES_ALERT:
			case MARKETING_CONFIRMED_EMAIL:
			case MARKETING_CONFIRMED_SMS:
				return Setting.OFF;

			case ENFORCEMENTT_ALERT:
				return Setting.ON;

			case PREMIUM_FIRST_REGION:
				// The region and reminder defaults are numeric strings, and nothing here converts
				// them, so a caller that needs a number must parse the result.
				return "200";

			case PREMIUM_SECOND_REGION:
				return "1000";

			case PREMIUM_TIME_REMINDER_VALUE:
				return "15";

			// Unknown keys are logged, passed to FirebaseCrashlytics's recordException and get "", so callers
			// should treat "" as "no default".
			default:
				Log.w("AnyPark", "Missing default value for setting: "+key);
				FirebaseCrashlytics.getInstance().recordException(new Exception("Missing default value for setting: "+key));
				return "";
		}
	}

	public static final String OFF = "0";

	public static final String ON = "1";

	/**
	 * k and v start as "" rather than null, so toString on a fresh Setting shows empty values
	 * instead of "null".
	 */
	public String k = "";

	public String v = "";

	@Override
	public String toString() {
		return "Setting [k=" + k + ", v=" + v + "]";
	}

}
