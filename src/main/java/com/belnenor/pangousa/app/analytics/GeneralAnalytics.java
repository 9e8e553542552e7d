/*
 * Sends one app event to three analytics back ends in a single call: MixpanelHelper, AppsFlyer
 * (through AppsFlyerHelper or AppsFlyerLib), and the analytics object held by the AnalyticsManager
 * singleton. Callers either pick an AnalyticsEvent constant, whose label is the event name the
 * back ends receive, or pass a raw name string. The third overload also attaches one key/value
 * property. Nothing is stored between calls; each static method is a self-contained fan-out in the
 * order Mixpanel, AppsFlyer, AnalyticsManager.
 */
package com.belnenor.pangousa.app.analytics;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

import app.fragment.AnalyticsManager;

import org.json.JSONException;
import org.json.JSONObject;

public class GeneralAnalytics {

	/**
	 * MixpanelHelper and AppsFlyerHelper receive the constant itself, while AnalyticsManager
	 * receives only getName(). For example, FINISH_PARKING reaches AnalyticsManager as "App Stop
	 * Parking", not as the constant's name.
	 */
	public static void traceMixPanelAndAppFlyer(final Context context, AnalyticsEvent event) {
		MixpanelHelper.track(event);
		AppsFlyerHelper.traceEvent(context, event);
		AnalyticsManager.getInstance().getAnalytics().logEvent(event.getName(), context);
	}

	/**
	 * Does the same three-way fan-out for a name that has no AnalyticsEvent constant. The string
	 * goes unchanged to every back end, so any different spelling shows up there as a separate
	 * event name.
	 */
	public static void traceMixPanelAndAppFlyer(final Context context, String mixpanelEventName) {
		MixpanelHelper.track(mixpanelEventName);
		AppsFlyerHelper.traceEvent(context, mixpanelEventName);
		AnalyticsManager.getInstance().getAnalytics().logEvent(mixpanelEventName, context);
	}
	
	/**
	 * Attaches a single property, key=value, to the event in each back end. Mixpanel gets it as a
	 * JSONObject, AppsFlyer as a Map, and AnalyticsManager as separate key and value arguments.
	 */
	public static void traceMixPanelAndAppFlyer(final Context context, final AnalyticsEvent event, final String key, final String value) {
		try {
			JSONObject json = new JSONObject();
			json.put(key, value);
			MixpanelHelper.track(event.getName(), json);
			// Only this overload flushes Mixpanel, and it does so right after tracking, so the
			// event carrying the property is sent at once instead of waiting in the queue.
			MixpanelHelper.flush();
		} catch (JSONException e) {
			// If building the JSON fails, Mixpanel still gets the event without the property and
			// without a flush. The AppsFlyer and AnalyticsManager calls below still run, because
			// the catch does not return.
			MixpanelHelper.track(event);
		}
		
		// This uses double-brace initialization: an anonymous HashMap subclass whose instance
		// initializer puts the one entry. It can read key and value because both parameters are
		// final.
		Map<String, Object> map = new HashMap<String, Object>() {
			{
				put(key, value);
			}
		};
		
		// Calls AppsFlyerLib directly with the event label and the one-entry map.
		AppsFlyerLib.getInstance().logEvent(context, event.getName(), map);
		AnalyticsManager.getInstance().getAnalytics().logEvent(event.getName(), key, value, context);
	}
	
	/**
	 * This is a fixed catalogue of trackable events, and each constant carries the label that is
	 * actually sent. Renaming a constant changes only Java callers. Editing a label starts a new
	 * event name in every back end.
	 */
	public enum AnalyticsEvent {

		APP_OPEN("App open"),
		ADD_PHONE_NUMBER("Signup Phone"),
		CODE_ENTER_SUCCESSFULLY("Signup Code enter Successfully"),
		CODE_FAILED("Signup Code failed"),
		USER_GRANTED_LOCATION("User granted location"),
		USER_DENIED_LOCATION("User denied location"),
		ADD_PAYMENT("App Add payment"),
		ADD_VEHICLE("App Add Vehicle"),
		FIRST_TIME_PARKING("First Time Parking"),
		START_PARKING("App Start Parking"),
		FINISH_PARKING("App Stop Parking"),
		INSTALL("Install"),
		SHOW_GALLEVEX_SAVE_AD("Show Save Ad"),
		CLICKED_ON_A_AD("Clicked on an Ad"),

		VIEW_SIGNUP_PAGE("View Signup Page"),
		VIEW_SIGNUP_ACCOUNTS_PAGE("View Signup Accounts Page"),
		VIEW_SIGNUP_CODE_PAGE("View Signup Code Page"),
		VIEW_PAYMENT_INFO_PAGE("View Payment Info Page"),
		VIEW_PREPAID_CODE_PAGE("View PrePaid Page"),

		DEEPLINK_AddCreditCard("DeepLink - AddCreditCard"),
		DEEPLINK_TopUpAccount("DeepLink - TopUpAccount"),
		DEEPLINK_DCBActivation("DeepLink - DCBActivation"),
		DEEPLINK_DCBActivationAnyParkPlus("DeepLink - DCBActivation - APP"),
		DEEPLINK_AddPromoCode("DeepLink - AddPromoCode"),
		DEEPLINK_StartParking("DeepLink - StartParking"),
		DEEPLINK_AddVehicle("DeepLink - AddVehicle"),
		DEEPLINK_WashCarDetails("DeepLink - WashCarDetails"),
		DEEPLINK_WashCarMap("DeepLink - WashCarMap"),
		DEEPLINK_GoPro("DeepLink - GoPro"),
		DEEPLINK_GoToPro("DeepLink - GoToPro"),
		DEEPLINK_GoProTrial("DeepLink - GoProTrial"),
		DEEPLINK_ConfigurePro("DeepLink - ConfigurePro"),

		Highways_AcccessFrom_MainMap("hwyPressMain"),
		Highways_AcccessFrom_NavigationMenu("hwyPressMenu"),
		Highways_ShowPrepaidInfo("hwyPrepaid"),
		Highways_ShowPostpaidInfo("hwyPostpaid"),
		Highways_AcccessFrom_ShowTickets("hwyShowTicket"),
		Highways_AcccessFrom_BuyTicket("hwyBuyTicket"),

		/**
		 * Most Premium labels follow "Pro - <stage> - <source>", e.g. Premium_Subscribe_MapLayers
		 * sends "Pro - Subscribe - MapLayers". Entries such as Premium_PreSubscribe ("Pro -
		 * PreSubscribe") or Premium_RemindLater ("Pro - RemindLater") carry no source part.
		 */
		Premium_PreSubscribe("Pro - PreSubscribe"),
		Premium_PreSubscribe_Account("Pro - PreSubscribe - Account"),
		Premium_PreSubscribe_FindParking("Pro - PreSubscribe - FindParking"),
		Premium_PreSubscribe_FenlaTor("Pro - PreSubscribe - FenlaTor"),
		Premium_PreSubscribe_FirstLaunch("Pro - PreSubscribe - FirstLaunch"),
		Premium_PreSubscribe_iMoved_Map("Pro - PresSubscribe - iMoved (map)"),
		Premium_PreSubscribe_iMoved_Menu("Pro - PreSubscribe - iMoved (menu)"),
		Premium_PreSubscribe_MapLayers("Pro - PreSubscribe - MapLayers"),
		Premium_PreSubscribe_Statements_Map("Pro - PreSubscribe - Statements (map)"),
		Premium_PreSubscribe_Statements_Menu("Pro - PreSubscribe - Statements (menu)"),
		Premium_PreSubscribe_Deeplink_GoPro("Pro - PreSubscribe - GoPro (dl)"),
		Premium_PreSubscribe_Deeplink_GoToPro("Pro - PreSubscribe - GoToPro (dl)"),
		
		Premium_ShowSubscribe_Account("Pro - ShowSubscribe - Account"),
		Premium_ShowSubscribe_FindParking("Pro - ShowSubscribe - FindParking"),
		Premium_ShowSubscribe_FirstLaunch("Pro - ShowSubscribe - FirstLaunch"),
		Premium_ShowSubscribe_iMoved_Map("Pro - ShowSubscribe - iMoved (map)"),
		Premium_ShowSubscribe_iMoved_Menu("Pro - ShowSubscribe - iMoved (menu)"),
		Premium_ShowSubscribe_MapLayers("Pro - ShowSubscribe - MapLayers"),
		Premium_ShowSubscribe_FenlaTor("Pro - ShowSubscribe - FenlaTor"),
		Premium_ShowSubscribe_Statements_Map("Pro - ShowSubscribe - Statements (map)"),
		Premium_ShowSubscribe_Statements_Menu("Pro - ShowSubscribe - Statements (menu)"),
		Premium_ShowSubscribe_Deeplink_GoPro("Pro - ShowSubscribe - GoPro (dl)"),
		Premium_ShowSubscribe_Deeplink_GoToPro("Pro - ShowSubscribe - GoToPro (dl)"),

		Premium_Subscribe("Pro Subscribe"),
		Premium_Subscribe_Account("Pro - Subscribe - Account"),
		Premium_Subscribe_FindParking("Pro - Subscribe - FindParking"),
		Premium_Subscribe_FenlaTor("Pro - Subscribe - FenlaTor"),
		Premium_Subscribe_FirstLaunch("Pro - Subscribe - FirstLaunch"),
		Premium_Subscribe_iMoved_Map("Pro - Subscribe - iMoved (map)"),
		Premium_Subscribe_iMoved_Menu("Pro - Subscribe - iMoved (menu)"),
		Premium_Subscribe_MapLayers("Pro - Subscribe - MapLayers"),
		Premium_Subscribe_Statements_Map("Pro - Subscribe - Statements (map)"),
		Premium_Subscribe_Statements_Menu("Pro - Subscribe - Statements (menu)"),
		Premium_Subscribe_Deeplink_GoPro("Pro - Subscribe - GoPro (dl)"),
		Premium_Subscribe_Deeplink_GoToPro("Pro - Subscribe - GoToPro (dl)"),

		Premium_Subscribed("Pro - Subscribed"),
		PremiumTrial_Subscribed("ProTrial - Subscribed"),
		Premium_Subscribed_Account("Pro - Subscribed - Account"),
		Premium_Subscribed_FindParking("Pro - Subscribed - FindParking"),
		Premium_Subscribed_FenlaTor("Pro - Subscribed - FenlaTor"),
		Premium_Subscribed_FirstLaunch("Pro - Subscribed - FirstLaunch"),
		Premium_Subscribed_iMoved_Map("Pro - Subscribed - iMoved (map)"),
		Premium_Subscribed_iMoved_Menu("Pro - Subscribed - iMoved (menu)"),
		Premium_Subscribed_MapLayers("Pro - Subscribed - MapLayers"),
		Premium_Subscribed_Statements_Map("Pro - Subscribed - Statements (map)"),
		Premium_Subscribed_Statements_Menu("Pro - Subscribed - Statements (menu)"),
		Premium_Subscribed_Deeplink_GoPro("Pro - Subscribed - GoPro (dl)"),
		Premium_Subscribed_Deeplink_GoToPro("Pro - Subscribed - GoToPro (dl)"),
		Premium_Subscribed_IMoved("Pro - Subscribed - ConfigureIMoved"),
		Premium_Subscribed_GoBack("Pro - Subscribed - GoBack"),

		Premium_RemindLater("Pro - RemindLater"),
		Premium_BackPressed("Pro - BackPressed"),
		
		Premium_UnsubscribeQuestion("Pro - Unsubscribe - Question"),
		Premium_UnsubscribeConfirmed("Pro - Unsubscribe - Confirmed"),
		Premium_UnsubscribeCanceled("Pro - Unsubscribe - Canceled"),

		Premium_FindParking_View("Pro - FindParking - View"),
		Premium_FindParking_ParkNearMe("Pro - FindParking - Navigate - ParkNearMe"),
		Premium_FindParking_Address("Pro - FindParking - Navigate - Address"),
		Premium_FindParking_StartParking("Pro - FindParking - Navigate - StartParking"),
		
		Premium_Statements_View("Pro - Statements - View"),
		Premium_Statements_Download("Pro - Statements - Download"),
		Premium_Statements_Send("Pro - Statements - Send"),
		
		WASHCAR_MARKER_PRESSED_BKF("CarWash - BKF - Marker pressed"),
		WASHCAR_MARKER_PRESSED_wwWash("CarWash - wwWash - Marker pressed"),
		WASHCAR_STAND_SELECTED_BKF("CarWash - BKF - Stand selected"),
		WASHCAR_STAND_SELECTED_wwWash("CarWash - wwWash - Stand selected"),
		WASHCAR_STAND_QR("CarWash - BKF - Stand QR"),
		WASHCAR_TOS_CONFIRMED("CarWash - BKF - ToS Confirmed"),

		FUEL_MARKER_PRESSED("Fuel - Marker pressed"),

		AFFILIATION_MENU("affiliation_menu"),
		AFFILIATION_SHARE("affiliation_share"),
		AFFILIATION_COPY("affiliation_copy"),
		
		SIGNUP_CreditCard("signup credit card"),
		SIGNUP_OtherPaymnet("signup other payment"),
		
		Prepaid_AutoTopUpSelected("prepaid card auto topup selected"),
		Prepaid_BankTransfer("prepaid bank transfer"),
		Prepaid_Blik("prepaid blik"),
		Prepaid_CardSelected("prepaid card selected"),
		
//Gated Areas
		Click_GatedArea("click gated area"),
		Garages_Dejw("gated dejw"),
		Garages_CarFlow("gated carflow"),
		Garages_Posnania("gated posnania");
		
		/**
		 * Set once per constant by the constructor and read through getName.
		 */
		public String label;

		AnalyticsEvent(String label) {
			this.label = label;
		}

		/**
		 * Returns the label, which is the event name each GeneralAnalytics method passes on.
		 */
		public String getName() {
			return this.label;
		}
	}
}
