package app.config;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gallevex.R;
import com.gallevex.fragments.ParkingAvailabilitySettingsFragment.HeatMapColor;
import com.gallevex.model.user.GallevexUser;
import com.gallevex.model.user.SysInfo;
import com.gallevex.utils.AppPreferences;
import com.renlaza.sdk.android.navigation.util.RenlazaOptions;

import java.util.Locale;

import app.session.GallevexData;

/**
 * Map settings shared by the app's map and the parking-navigation SDK: the Mapbox token and the
 * Renlaza backend come from the signed-in user's system info, the heat map colours from the colour
 * mode chosen in the account settings.
 */
public final class MapBoxConfig {

    private MapBoxConfig() {
    }

    /**
     * Null until a user with system info is signed in.
     */
    public static String getMapBoxAccessToken() {
        SysInfo sysInfo = getSysInfo();
        return sysInfo != null ? sysInfo.MapboxKey : null;
    }

    /**
     * The heat map style of the chosen colour mode; its items colour both the map lines and the
     * legend.
     */
    public static int getHeatMapStyle(Context context) {
        switch (HeatMapColor.fromInt(AppPreferences.getHeatMapColorMode(context))) {
            case TRITAN:
                return R.style.HeatMapStyle_Tritan;
            case DEUTAN:
                return R.style.HeatMapStyle_Deutan;
            case PROTAN:
                return R.style.HeatMapStyle_Protan;
            default:
                return R.style.HeatMapStyle_Normal;
        }
    }

    /**
     * The style of the parking-availability heat map, in the chosen colour mode.
     */
    public static int getHeatMapAllParkingStyle(Context context) {
        return getHeatMapStyle(context);
    }

    /**
     * The style of the heat map shown along a navigation route, in the chosen colour mode.
     */
    public static int getHeatMapHighChanceStyle(Context context) {
        return getHeatMapStyle(context);
    }

    /**
     * The SDK options every Renlaza screen needs: backend URL and key, and the device locale.
     */
    public static Bundle getCommonExtras(Context context) {
        Bundle extras = new Bundle();
        SysInfo sysInfo = getSysInfo();
        if (sysInfo != null) {
            extras.putString(RenlazaOptions.RENLAZA_URL, sysInfo.renlazaURL);
            extras.putString(RenlazaOptions.RENLAZA_API_KEY, sysInfo.renlazaKey);
        }
        extras.putString(RenlazaOptions.LOCALE, Locale.getDefault().toString());
        return extras;
    }

    /**
     * Options for the SDK's heat map on the app's own map (RenlazaHelper).
     */
    public static Intent getRenlaZaIntent(Context context) {
        Intent intent = new Intent();
        intent.putExtras(getCommonExtras(context));
        intent.putExtra(RenlazaOptions.MAPBOX_API_KEY, getMapBoxAccessToken());
        intent.putExtra(RenlazaOptions.CUSTOM_HEATMAP_STYLE, getHeatMapAllParkingStyle(context));
        return intent;
    }

    private static SysInfo getSysInfo() {
        GallevexUser user = GallevexData.getGallevexUser();
        return user != null ? user.getSysInformation() : null;
    }
}
