package com.renlaza.sdk.android.navigation.util.ui;

import com.renlaza.sdk.android.navigation.R;
import com.renlaza.sdk.android.navigation.model.ScreenType;

import java.util.HashMap;
import java.util.Map;

/**
 * Each constant binds a layout per screen type, a route style and the name StyleChooser matches.
 * RENLAZA_STYLE and SILVER_MAGENTA_STYLE share the parking-chance layout, and all three share the
 * route overview style.
 */
public enum StyleDef {
    RENLAZA_STYLE (
            R.layout.activity_renlaza_navigation,
            R.layout.activity_renlaza_navigation_preview,
            R.layout.activity_renlaza_parking_chance,
            R.style.MapboxStyleRouteOverview,
            StyleChooser.RENLAZA_STYLE
    ),
    SILVER_MAGENTA_STYLE (
            R.layout.activity_navigation_silver_magenta,
            R.layout.activity_navigation_preview_silver_magenta,
            R.layout.activity_renlaza_parking_chance,
            R.style.MapboxStyleRouteOverview,
            StyleChooser.SILVER_MAGENTA_STYLE
    ),
    BLUE_RED_STYLE (
            R.layout.activity_navigation_blue_red,
            R.layout.activity_navigation_preview_blue_red,
            R.layout.activity_parking_chance_blue_red,
            R.style.MapboxStyleRouteOverview,
            StyleChooser.BLUE_RED_STYLE
    )
    ;

    private Map<ScreenType, Integer> screenTypeMap = new HashMap<>();
    private int mapRouteStyleId;
    private String styleName;

    /**
     * Only NORMAL, PREVIEW and HEATMAP are mapped. HEATMAP takes the parking-chance layout.
     */
    StyleDef(int normalId, int previewId, int parkingId, int mapRouteStyleId, String styleName) {
        screenTypeMap.put(ScreenType.NORMAL, normalId);
        screenTypeMap.put(ScreenType.PREVIEW, previewId);
        screenTypeMap.put(ScreenType.HEATMAP, parkingId);
        this.mapRouteStyleId = mapRouteStyleId;
        this.styleName = styleName;
    }

    /**
     * The name must match exactly, case included. An unknown or null name yields RENLAZA_STYLE.
     */
    public static StyleDef fromStyleName(String styleName) {
        StyleDef result = StyleDef.RENLAZA_STYLE;
        for (StyleDef style : StyleDef.values()) {
            if (style.getStyleName().equals(styleName)) {
                result = style;
                break;
            }
        }
        return result;
    }

    /**
     * A screen type missing from the map gives null, and unboxing it throws NullPointerException.
     */
    public int getLayoutId(ScreenType type) {
        return screenTypeMap.get(type);
    }

    public int getMapRouteStyleId() {
        return mapRouteStyleId;
    }

    public String getStyleName() {
        return styleName;
    }
}
