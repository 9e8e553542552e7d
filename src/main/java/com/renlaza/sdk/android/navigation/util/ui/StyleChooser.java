/*
 * Maps the day and night style names in RenlazaOptions to resource IDs: a layout per screen type,
 * the map style URL and the route style. The name "Custom" selects the IDs held in the options.
 * Any other name is resolved through StyleDef.
 */
package com.renlaza.sdk.android.navigation.util.ui;

import android.util.Log;

import com.renlaza.sdk.android.navigation.R;
import com.renlaza.sdk.android.navigation.model.ScreenType;
import com.renlaza.sdk.android.navigation.util.RenlazaOptions;

public class StyleChooser {
    private static final String TAG = "AppStyleChooser";

    public static final String RENLAZA_STYLE = "RenlazaStyle";
    public static final String SILVER_MAGENTA_STYLE = "SilverMagentaStyle";
    public static final String BLUE_RED_STYLE = "BlueRedStyle";
    public static final String CUSTOM_STYLE = "Custom";

    /**
     * An unrecognized name falls back to the Renlaza layouts through StyleDef.fromStyleName.
     */
    private static int chooseLayout(ScreenType type, String styleName) {
        StyleDef selectedStyle = StyleDef.fromStyleName(styleName);
        int layout = selectedStyle.getLayoutId(type);
        Log.i(TAG, "Chose style " + layout + " for " + styleName);
        return layout;
    }

    public static int getMapStyleUrl(RenlazaOptions options) {
        // Only the day style decides the URL: a custom day style returns the options' URL
        // resource, and every other name returns the silver style URL string resource.
        if (options.getDayStyle().equals(CUSTOM_STYLE)) {
            return options.getCustomMapStyleURL();
        } else {
            return R.string.renlazaSilverStyleUrl;
        }
    }

    /**
     * With a custom day style, only the PREVIEW screen uses the custom layout. Other screens fall
     * back to the Renlaza layouts.
     */
    public static int getDayStyle(RenlazaOptions options, ScreenType type) {
        String dayStyle = options.getDayStyle();
        if (dayStyle.equals(CUSTOM_STYLE)) {
            if (type == ScreenType.PREVIEW) {
                return options.getCustomLayout();
            } else {
                return chooseLayout(type, RENLAZA_STYLE);
            }
        } else {
            return chooseLayout(type, dayStyle);
        }
    }

    public static int getNightStyle(RenlazaOptions options, ScreenType type) {
        String nightStyle = options.getNightStyle();
        // Unlike the day style, a custom night style uses the custom layout for every screen type.
        if (nightStyle.equals(CUSTOM_STYLE)) {
            return options.getCustomLayout();
        } else {
            return chooseLayout(type, nightStyle);
        }
    }

    public static int getRouteStyle(RenlazaOptions options) {
        String dayStyleName = options.getDayStyle();
        // The route style follows the day style only; the night style is not read here.
        if (dayStyleName.equals(CUSTOM_STYLE)) {
            return options.getCustomRouteStyle();
        } else {
            StyleDef dayStyle = StyleDef.fromStyleName(dayStyleName);
            return dayStyle.getMapRouteStyleId();
        }
    }

    /**
     * The heatmap style comes straight from the options, whatever style names are set.
     */
    public static int getHeatmapStyle(RenlazaOptions options) {
        return options.getCustomHeatmapStyle();
    }
}
