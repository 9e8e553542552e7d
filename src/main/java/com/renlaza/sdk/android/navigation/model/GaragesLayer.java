/*
 * Map layer for garages. loadLayer keeps the application context and asks the loader for garage
 * features, storing them on success. addLayerSource hands the context, style and stored features
 * to GarageDisplay to draw. loadLayer must run first, since addLayerSource reads the context it
 * sets.
 */
package com.renlaza.sdk.android.navigation.model;

import android.content.Context;

import com.mapbox.geojson.FeatureCollection;
import com.mapbox.maps.Style;
import com.renlaza.sdk.android.navigation.RenlazaLayersLoader;
import com.renlaza.sdk.android.navigation.util.ui.GarageDisplay;

/**
 * A layer that bundles up the source and visual properties of the Garages heatmap.
 */
public class GaragesLayer extends RenlazaLayer {

    private Context applicationContext;

    @Override
    public void loadLayer(RenlazaLayersLoader loader) {
        applicationContext = loader.getApplicationContext();
        loader.loadGaragesLayer(new RenlazaLayersLoader.FeaturesCallback() {
            @Override
            public void onFeaturesLoaded(FeatureCollection features) {
                setValue(features);
            }
            @Override
            public void onFeaturesNotLoaded() {
            }
        });
    }

    @Override
    public void addLayerSource(Style style) {
        GarageDisplay.displayGarages(applicationContext, style, getValue());
    }
}
