/*
 * Map layer that shows best-area polygons as a semi-transparent blue fill. loadLayer asks the
 * layers loader for features within the configured radius and stores them through setValue.
 * addLayerSource turns the stored features into a GeoJSON source, and setUpLayer adds the fill
 * layer that draws from it.
 */
package com.renlaza.sdk.android.navigation.model;

import android.graphics.Color;

import com.mapbox.geojson.FeatureCollection;
import com.mapbox.maps.Style;
import com.mapbox.maps.extension.style.layers.LayerUtils;
import com.mapbox.maps.extension.style.layers.generated.FillLayer;
import com.mapbox.maps.extension.style.sources.Source;
import com.mapbox.maps.extension.style.sources.SourceUtils;
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource;
import com.renlaza.sdk.android.navigation.RenlazaLayersLoader;

/**
 * A layer that bundles up the source and visual properties of the Best Area heatmap.
 */
public class BestAreaLayer extends RenlazaLayer {

    private static final String TAG = "BestAreaLayer ";

    public static String getTAG() {
        return TAG;
    }

    private static final String BESTAREA_SOURCE_ID = "BESTAREA";
    private static final String BESTAREA_LAYER_ID = "BESTAREA_LAYER_ID";

    private int radius;

    public BestAreaLayer() {
        // The default radius is 100, and it is passed unchanged to the loader.
        this(100);
    }

    public BestAreaLayer(int radius) {
        this.radius = radius;
    }

    @Override
    public void setUpLayer(Style style) {
        FillLayer fillLayer = new FillLayer(BESTAREA_LAYER_ID, BESTAREA_SOURCE_ID);
        fillLayer.fillColor(Color.BLUE).fillOpacity(0.6f);
        LayerUtils.addLayer(style, fillLayer);
    }

    @Override
    public void loadLayer(RenlazaLayersLoader loader) {
        loader.loadBestAreaLayer(radius, new RenlazaLayersLoader.FeaturesCallback() {
            @Override
            public void onFeaturesLoaded(FeatureCollection features) {
                setValue(features);
            }
            // On failure nothing is stored, so the previous features stay in place.
            @Override
            public void onFeaturesNotLoaded() {
            }
        });
    }

    @Override
    public void addLayerSource(Style style) {
        //specify the data source into which we will put the generated data
        //Create the source
        GeoJsonSource bestareaSource = new GeoJsonSource.Builder(BESTAREA_SOURCE_ID).
                featureCollection(getValue()).
                build();

        //Replace the source (and its layer) if it already exists
        Source currentStyleSource = SourceUtils.getSource(style, BESTAREA_SOURCE_ID);
        // An existing source is replaced. Its fill layer is removed first because it draws from
        // that source, so after a replacement setUpLayer has to run again to show the data.
        if (currentStyleSource != null) {

            FillLayer styleFillLayer = (FillLayer) LayerUtils.getLayer(style, BESTAREA_LAYER_ID);
            if (styleFillLayer != null) {
                style.removeStyleLayer(styleFillLayer.getLayerId());
            }

            style.removeStyleSource(BESTAREA_SOURCE_ID);
        }
        SourceUtils.addSource(style, bestareaSource);
    }
}
