/*
 * Loads restriction lines once through RenlazaLayersLoader and draws them as a single blue line
 * layer on their own GeoJSON source. After the first successful load the data is kept. The source
 * and the layer are each added only if the style does not already have them, so later calls leave
 * the map as it is.
 */
package com.renlaza.sdk.android.navigation.model;

import android.graphics.Color;

import com.mapbox.geojson.FeatureCollection;
import com.mapbox.maps.Style;
import com.mapbox.maps.extension.style.layers.LayerUtils;
import com.mapbox.maps.extension.style.layers.generated.LineLayer;
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap;
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin;
import com.mapbox.maps.extension.style.sources.SourceUtils;
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource;
import com.renlaza.sdk.android.navigation.RenlazaLayersLoader;

public class RestrictionsLayer extends RenlazaLayer {
    private static final String TAG = "RenlazaRestrictionLayer";
    public static String getTAG() {
        return TAG;
    }

    public static final String RESTRICTION_SOURCE_ID = "RESTRICTION";

    public static final String RESTRICTION_LAYER1_ID = "RESTRICTION_LAYER1_ID";

    @Override
    public void loadLayer(RenlazaLayersLoader layersLoader) {
        // Data that is already loaded is never fetched again. A failed load stores nothing, so the
        // next call retries.
        if (getValue() != null) {
            return;
        }

        layersLoader.loadRestrictionsLayer(new RenlazaLayersLoader.FeaturesCallback() {
            @Override
            public void onFeaturesLoaded(FeatureCollection featureCollection) {
                setValue(featureCollection);
            }

            @Override
            public void onFeaturesNotLoaded() {

            }
        });
    }

    @Override
    public void addLayerSource(Style style) {
        // An existing source is kept as it is, so this method never pushes newer data into it.
        if (SourceUtils.getSource(style, RESTRICTION_SOURCE_ID) != null) {
            return;
        }

        GeoJsonSource geoJsonSource = new GeoJsonSource.Builder(RESTRICTION_SOURCE_ID)
                .featureCollection(getValue())
                .build();

        SourceUtils.addSource(style, geoJsonSource);
    }

    @Override
    public void setUpLayer(Style style) {
        // The layer is added only once per style; its id is the guard.
        if (LayerUtils.getLayer(style, RESTRICTION_LAYER1_ID) != null) {
            return;
        }

        LineLayer restrictionsLayer = new LineLayer(RESTRICTION_LAYER1_ID, RESTRICTION_SOURCE_ID)
                .sourceLayer("restrictions-layer")
                .lineCap(LineCap.ROUND)
                .lineJoin(LineJoin.ROUND)
                .lineOpacity(0.6f)
                .lineWidth(3.0)
                .lineColor(Color.BLUE);

        // Placed on top of the style with no anchor layer, unlike the heatmap bands, which are
        // positioned relative to other layers.
        LayerUtils.addLayer(style, restrictionsLayer);
    }
}
