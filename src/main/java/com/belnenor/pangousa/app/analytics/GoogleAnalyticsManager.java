/*
 * Wraps one static Google Analytics Tracker that sends category/action/label event hits and echoes
 * each hit to AppLogger. init must run before any track call, because tracker stays null until
 * then. track checks the action against the list its Category declares and rejects a mismatch
 * before anything is sent.
 */
package com.belnenor.pangousa.app.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import logging.AppLogger;

public class GoogleAnalyticsManager {
	public static Tracker tracker;

	public static void init(Context context){
		GoogleAnalytics instance = GoogleAnalytics.getInstance(context);
		// The library counts the local dispatch period in seconds, so queued hits go out every
		// 1800 s, i.e. 30 minutes.
		instance.setLocalDispatchPeriod(1800);

		tracker = instance.newTracker("UA-XXXXXXXX-X");
		// Exception reporting stays off, while advertising-ID collection and automatic activity
		// tracking are switched on.
		tracker.enableExceptionReporting(false);
		tracker.enableAdvertisingIdCollection(true);
		tracker.enableAutoActivityTracking(true);
	}

	public static void track(Category category, String action, String label){
		// The check runs before sending, so a wrong action throws IllegalArgumentException with no
		// hit and no log line. A null action also throws. ADD_VEHICLE lists no actions, so every
		// call with it throws.
		if (!category.hasAction(action)) throw new IllegalArgumentException("Event action doesn't match category!");
		tracker.send(new HitBuilders.EventBuilder()
				.setCategory(category.getName())
				.setAction(action)
				.setLabel(label)
				.build());
		// Log example: PARK with action Pay and an empty label gives "category=Park action=Pay",
		// since empty parts are left out.
		StringBuilder builder = new StringBuilder();
		builder.append("category=");
		builder.append(category.getName());
		if (!TextUtils.isEmpty(action)) {
			builder.append(" action=");
			builder.append(action);
		}
		if (!TextUtils.isEmpty(label)) {
			builder.append(" label=");
			builder.append(label);
		}
		AppLogger.getInstance().log(builder.toString());
	}

	public enum Category{
		SIGNUP("Signup", "Login_Btn", "Help", "Country_Code", "Verify", "Terms", "OK", "Resend_Code"),
		PARK("Park", "Home", "Street_Parking", "Garage", "Park", "Pay", "Find_My_Car", "Garage_Icon", "Garage_Location", "Garage_Info", "Garage_Picture", "Current_Info", "History_Info", "Choose_City", "Choose_Zone", "Choose_Vehicle", "Add_Vehicle", "Confirm_Parking", "Cancel_Parking", "Stop_Parking", "Stop_Parking_Confirmation"),
		COUPONS("Coupons", "Coupons", "NetCredit_selfClick", "NetCredit_autoClick"),
		MENU("Menu", "My_Location", "Help"),
		SIDE_MENU("Side Menu", "Side_Menu", "My_Account", "Map", "Parking_Session", "Inbox", "Info", "Settings", "Help", "Share", "Wash_My_Car", "Invoices", "GallevexPro", "GallevexProSettings", "NetCredit"),
		ADD_PAYMENT("Add Payment", "Scan", "Back", "Save"),
		ADD_VEHICLE("Add Vehicle"),
		PARKING_LOCATION("Parking Location", "Add_Picture", "Add_Note", "Close", "Save", "Cancel", "Edit_Picture", "Del_Picture", "Edit_Note", "Del_Note"),
		MY_ACCOUNT("My Account", "Add_Picture", "Vehicle_Details", "Driver_Details", "Payment_Info", "Logout", "Frequent_Questions", "Terms", "PrePaid", "Logout_To_Business_Account"),
		SETTINGS("Settings", "About_My_Car", "About_Cars_Near_Me", "Time_Reminder", "Car_Moved", "General", "Alerts", "Premium", "Enable_Find_My_Car", "Show_Garages", "Parking_Availability", "7_Min_Alert", "Gov_Alerts", "Amber", "Emergency");

		public String displayName;
		public List<String> actions;

		/**
		 * The first argument becomes the hit's category name, and the rest become the allowed
		 * actions, copied into an ArrayList.
		 */
		Category(String displayName, String ... actionsList) {
			this.displayName = displayName;
			this.actions = new ArrayList<String>(Arrays.asList(actionsList));
		}

		public String getName() {
			return displayName;
		}

		public boolean hasAction(String action) {
			return actions!=null && actions.contains(action);
		}
	}
}
