/*
 * Persists small pieces of UI and app state in the default SharedPreferences through static getter
 * and setter pairs, each pair sharing one fixed key. Getters supply a default when a key is
 * absent, and some clamp or reinterpret what they read. Setters write with apply(), which updates
 * the in-memory values at once and saves to disk in the background. Two lists, recent addresses
 * and parked vehicle locations, are stored as Gson JSON strings and capped at ten entries on each
 * write. The nested ParkingLocationStore edits its list by read-modify-write, so every change
 * reloads, edits and re-saves the whole list.
 */
package com.gallevex.utils;

import app.session.GallevexData;
import app.map.controllers.ParkingMapController;
import places.RecentAddress;
import com.gallevex.fragments.ParkingAvailabilitySettingsFragment;
import com.gallevex.fragments.garages.GarageOperator;
import com.gallevex.fragments.startparking.VehicleLocation;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AppPreferences {
  /**
   * Preference keys are fixed strings; changing one leaves the data already saved under the old
   * key unread.
   */
  private static final String BOTTOM_SHEET_BEHAVIOR = "pgo_e";
  private static final String SELECTED_MAP_LAYER = "pgo_g";
  private static final String RECENT_ADDRESSES = "pgo_j";
  private static final String PARKING_LOCATIONS = "pgo_k";
  private static final String MAP_DISPLAY_TYPE = "pgo_d";
  private static final String HEAT_MAP_COLOR_MODE = "pgo_h";
  private static final String BAR_CODE_SCANNER = "pgo_z";
  /**
   * Used as a prefix: the vehicle id is appended, which gives one key per vehicle.
   */
  private static final String VEHICLE_BT_DEVICE = "pgo_f_";
  private static final String LOCATION_PERMISSION_WAS_CHECKED_NO_TIMES = "pgo_s";
  private static final String GARAGES_PAID_TICKET_PAID_UNTIL_TIME_IN_MILLIS = "pgo_x";
  private static final String GARAGES_PAID_TICKET_TICKET_NO = "pgo_y";
  private static final String GARAGES_PAID_TICKET_GARAGE_OPERATOR = "pgo_aa";
  private static final String DONT_SHOW_AGAIN_HIGHWAYS_EXPLANATION = "pgo_o";
  private static final String IMOVED_ENABLED = "pgo_i";
  private static final String UPDATE_CREDIT_CARD_DETAILS_INFO_WAS_SHOWN = "pgo_u";

  /**
   * Defaults to expanded when nothing is stored, and maps any other stored value, such as hidden
   * or dragging, back to expanded, so callers only ever get expanded or collapsed.
   */
  static public int getBottomSheetState(Context context) {
    final int state = PreferenceManager.getDefaultSharedPreferences(context).getInt(BOTTOM_SHEET_BEHAVIOR, BottomSheetBehavior.STATE_EXPANDED);

    if (state == BottomSheetBehavior.STATE_EXPANDED || state == BottomSheetBehavior.STATE_COLLAPSED) {
      return state;
    }

    return BottomSheetBehavior.STATE_EXPANDED;
  }

  /**
   * Stores the value as given; the filtering happens on read in getBottomSheetState.
   */
  static public void setBottomSheetState(int state, Context context) {
    PreferenceManager.getDefaultSharedPreferences(context)
      .edit()
      .putInt(BOTTOM_SHEET_BEHAVIOR, state)
      .apply();
  }

  /**
   * A stored layer is returned whenever one exists; only the default when nothing is stored
   * depends on the user: free parkings for pro users, parking zones otherwise.
   */
  static public int getSelectedMapLayer(Context context) {
    if (GallevexData.getGallevexUser().isGallevexProUser()) {
      return PreferenceManager.getDefaultSharedPreferences(context).getInt(SELECTED_MAP_LAYER,
        ParkingMapController.LAYER_FREE_PARKINGS);
    }
    return PreferenceManager
      .getDefaultSharedPreferences(context)
      .getInt(
        SELECTED_MAP_LAYER,
        ParkingMapController.LAYER_PARKING_ZONES
      );
  }

  static public void setSelectedMapLayer(int layerId, Context context) {
    PreferenceManager.getDefaultSharedPreferences(context)
      .edit()
      .putInt(SELECTED_MAP_LAYER, layerId)
      .apply();
  }

  /**
   * Returns an empty mutable list when the key is missing, the string is empty, or the JSON is the
   * literal null that Gson turns into null; malformed JSON makes Gson throw, and that exception
   * reaches the caller.
   */
  static public List<RecentAddress> getRecentAddresses(Context context) {
    final String json = PreferenceManager.getDefaultSharedPreferences(context).getString(RECENT_ADDRESSES, null);

    if (!TextUtils.isEmpty(json)) {
      // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
      // RecentAddress objects rather than untyped maps.
      Type type = new TypeToken<ArrayList<RecentAddress>>() {
      }.getType();
      final List<RecentAddress> recentAddresses = (new Gson()).fromJson(json, type);

      if (recentAddresses != null) {
        return recentAddresses;
      }
    }

    return new ArrayList<>();
  }

  /**
   * A null list is ignored and leaves the saved list as it was.
   */
  static public void setRecentAddresses(Context context, List<RecentAddress> recentAddresses) {
    if (recentAddresses == null) {
      return;
    }

    // max 10
    if (recentAddresses.size() > 10) {
      recentAddresses = recentAddresses.subList(0, 10);
    }

    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    final Gson gson = new Gson();
    final String json = gson.toJson(recentAddresses);
    prefs.edit().putString(RECENT_ADDRESSES, json).apply();
  }

  /**
   * Returns an empty string, not null, when no device is saved for this vehicle.
   */
  static public String getVehicleBtDevice(String vehicleId, Context context) {
    return PreferenceManager.getDefaultSharedPreferences(context).getString(VEHICLE_BT_DEVICE + vehicleId, "");
  }

  static public void setVehicleBtDevice(String vehicleId, String deviceAddress, Context context) {
    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    prefs.edit().putString(VEHICLE_BT_DEVICE + vehicleId, deviceAddress).apply();
  }

  static public void removeVehicleBtDevice(String vehicleId, Context context) {
    PreferenceManager.getDefaultSharedPreferences(context)
      .edit()
      .remove(VEHICLE_BT_DEVICE + vehicleId)
      .apply();
  }

  /**
   * Shares its key with isParkingMapViewVisible and isFuelStationsMapViewVisible, so the value set
   * here decides both.
   */
  static public int getMapDisplayType(Context context) {
    return PreferenceManager.getDefaultSharedPreferences(context).getInt(MAP_DISPLAY_TYPE, 0);
  }

  static public void setMapDisplayType(int type, Context context) {
    PreferenceManager.getDefaultSharedPreferences(context)
      .edit()
      .putInt(MAP_DISPLAY_TYPE, type)
      .apply();
  }

  static public int getHeatMapColorMode(Context context) {
    return PreferenceManager.getDefaultSharedPreferences(context).getInt(HEAT_MAP_COLOR_MODE, ParkingAvailabilitySettingsFragment.HeatMapColor.NORMAL.toInt());
  }

  static public void setHeatMapColorMode(int type, Context context) {
    PreferenceManager.getDefaultSharedPreferences(context)
      .edit()
      .putInt(HEAT_MAP_COLOR_MODE, type)
      .apply();
  }

  static public int getBarCodeScanner(Context context) {
    return PreferenceManager.getDefaultSharedPreferences(context).getInt(BAR_CODE_SCANNER, 0);
  }

  static public void setBarCodeScanner(int type, Context context) {
    PreferenceManager.getDefaultSharedPreferences(context)
      .edit()
      .putInt(BAR_CODE_SCANNER, type)
      .apply();
  }

  /**
   * Reads, adds one and writes back; the first call stores 1 because a missing key reads as 0.
   * getLocationPermissionAskedNumberCount reads this same counter.
   */
  static public void increaseLocationPermissionNotGrantedNumberCount(Context context) {
    final int uses = PreferenceManager.getDefaultSharedPreferences(context).getInt(LOCATION_PERMISSION_WAS_CHECKED_NO_TIMES, 0);
    PreferenceManager.getDefaultSharedPreferences(context)
      .edit()
      .putInt(LOCATION_PERMISSION_WAS_CHECKED_NO_TIMES, uses + 1)
      .apply();
  }

  static public int getLocationPermissionAskedNumberCount(Context context) {
    return PreferenceManager.getDefaultSharedPreferences(context).getInt(LOCATION_PERMISSION_WAS_CHECKED_NO_TIMES, 0);
  }

  /**
   * An unset value reads as 0, so the parking view counts as visible until another display type is
   * stored; this and isFuelStationsMapViewVisible are never both true.
   */
  static public boolean isParkingMapViewVisible(Context context) {
    return PreferenceManager.getDefaultSharedPreferences(context).getInt(MAP_DISPLAY_TYPE, 0) == 0;
  }

  static public boolean isFuelStationsMapViewVisible(Context context) {
    return PreferenceManager.getDefaultSharedPreferences(context).getInt(MAP_DISPLAY_TYPE, 0) == 2;
  }

  /**
   * 0 means no paid-until time has been stored.
   */
  static public long getGaragesLeaveUntilTimeInMillis(Context context) {
    return PreferenceManager.getDefaultSharedPreferences(context).getLong(GARAGES_PAID_TICKET_PAID_UNTIL_TIME_IN_MILLIS, 0L);
  }

  static public String getGaragesPaidTicketNo(Context context) {
    return PreferenceManager.getDefaultSharedPreferences(context).getString(GARAGES_PAID_TICKET_TICKET_NO, "");
  }

  /**
   * Falls back to the name of UNDEFINED when nothing is stored; a stored string that names no
   * constant makes valueOf throw IllegalArgumentException.
   */
  static public GarageOperator getGaragesPaidTicketGarageOperator(Context context) {
    final String garageOperatorString = PreferenceManager.getDefaultSharedPreferences(context).getString(GARAGES_PAID_TICKET_GARAGE_OPERATOR, GarageOperator.UNDEFINED.toString());
    return GarageOperator.valueOf(garageOperatorString);
  }

  /**
   * Operator, ticket number and paid-until time go into one editor and one apply(), so readers see
   * all three change together; a null operator throws before anything is written.
   */
  static public void setGaragesPaidInfo(final GarageOperator garageOperator, String ticketNo, long paidUntilTimeInMillis, Context context) {
    PreferenceManager.getDefaultSharedPreferences(context)
      .edit()
      .putString(GARAGES_PAID_TICKET_GARAGE_OPERATOR, garageOperator.toString())
      .putLong(GARAGES_PAID_TICKET_PAID_UNTIL_TIME_IN_MILLIS, paidUntilTimeInMillis)
      .putString(GARAGES_PAID_TICKET_TICKET_NO, ticketNo)
      .apply();
  }

  static public boolean dontShowAgainHighwaysExplanation(Context context) {
    return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(DONT_SHOW_AGAIN_HIGHWAYS_EXPLANATION, false);
  }

  static public void setDontShowAgainHighwaysExplanation(boolean dontShowAgain, Context context) {
    PreferenceManager.getDefaultSharedPreferences(context)
      .edit()
      .putBoolean(DONT_SHOW_AGAIN_HIGHWAYS_EXPLANATION, dontShowAgain)
      .apply();
  }

  static public boolean isIMovedEnabled(Context context) {
    return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(IMOVED_ENABLED, false);
  }

  static public void setIMovedEnabled(boolean enabled, Context context) {
    PreferenceManager.getDefaultSharedPreferences(context)
      .edit()
      .putBoolean(IMOVED_ENABLED, enabled)
      .apply();
  }

  static public boolean wasUpdateCreditCardDetailsInfoShown(Context context) {
    return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(UPDATE_CREDIT_CARD_DETAILS_INFO_WAS_SHOWN, false);
  }

  /**
   * One-way flag: it can only be set to true here, and nothing in this class clears it.
   */
  static public void setUpdateCreditCardDetailsInfoShown(Context context) {
    PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(UPDATE_CREDIT_CARD_DETAILS_INFO_WAS_SHOWN, true).apply();
  }

  /**
   * Keeps the parked-location list under PARKING_LOCATIONS, in order from oldest first to newest
   * last.
   */
  static final public class ParkingLocationStore {
    /**
     * Has the same empty-list fallbacks as getRecentAddresses; the result is a fresh mutable list,
     * so callers can edit it and pass it to setParkingLocations.
     */
    static public List<VehicleLocation> getParkingLocations(Context context) {
      final String json = PreferenceManager.getDefaultSharedPreferences(context).getString(PARKING_LOCATIONS, null);
      if (!TextUtils.isEmpty(json)) {
        Type type = new TypeToken<ArrayList<VehicleLocation>>() {
        }.getType();
        final List<VehicleLocation> recentAddresses = (new Gson()).fromJson(json, type);

        if (recentAddresses != null) {
          return recentAddresses;
        }
      }

      return new ArrayList<>();
    }

    static public void addParkingLocation(Context context, VehicleLocation data) {
      if (data == null) {
        return;
      }

      final List<VehicleLocation> recentAddresses = getParkingLocations(context);
      // Removing an equal entry before appending moves an existing location to the end as the
      // newest instead of adding a duplicate; equality is whatever VehicleLocation.equals defines.
      recentAddresses.remove(data);
      recentAddresses.add(data);
      setParkingLocations(context, recentAddresses);
    }

    /**
     * Linear scan that matches vehicleId against carNumber and returns the first match; returns
     * null for an empty id or when nothing matches.
     */
    static public VehicleLocation getParkingLocation(Context context, String vehicleId) {
      if (TextUtils.isEmpty(vehicleId)) {
        return null;
      }
      final List<VehicleLocation> recentAddresses = getParkingLocations(context);
      for (VehicleLocation location : recentAddresses) {
        if (vehicleId.equals(location.carNumber)) {
          return location;
        }
      }

      return null;
    }

    static public void removeParkingLocation(Context context, String vehicleId) {
      if (TextUtils.isEmpty(vehicleId)) {
        return;
      }

      final List<VehicleLocation> vehicleLocations = getParkingLocations(context);
      // List.remove deletes only the first element equal to a VehicleLocation built from the id
      // alone, so this relies on VehicleLocation.equals comparing by that id; with no match, the
      // list is saved unchanged.
      vehicleLocations.remove(new VehicleLocation(vehicleId));
      setParkingLocations(context, vehicleLocations);
    }

    /**
     * A null list is ignored; otherwise the trimmed list replaces the whole stored JSON.
     */
    static public void setParkingLocations(Context context, List<VehicleLocation> parkingLocations) {
      if (parkingLocations == null) {
        return;
      }

      // max 10
      if (parkingLocations.size() > 10) {
        // Ten-entry cap; the newest entries sit at the end, so the oldest ones at the start are dropped.
        parkingLocations = parkingLocations.subList(parkingLocations.size() - 10, parkingLocations.size());
      }

      // With 13 entries, the trim above keeps indices 3 to 12, the ten most recent.
      final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
      final Gson gson = new Gson();
      final String json = gson.toJson(parkingLocations);
      prefs.edit().putString(PARKING_LOCATIONS, json).apply();
    }
  }
}
