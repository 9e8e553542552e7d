/*
 * Map layer that draws the outlines of three fixed coverage polygons as thin semi-transparent
 * lines. loadLayer stores the polygons' outer rings as features, and addLayerSource turns them
 * into a GeoJSON source once. setUpLayer adds the line layer that reads that source, placing it
 * beneath other layers if they exist. Both setup methods leave the in-progress flag false, and the
 * getter reports it.
 */
package com.renlaza.sdk.android.navigation.model;

import android.content.Context;
import android.graphics.Color;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.maps.Style;
import com.mapbox.maps.extension.style.layers.Layer;
import com.mapbox.maps.extension.style.layers.LayerUtils;
import com.mapbox.maps.extension.style.layers.generated.LineLayer;
import com.mapbox.maps.extension.style.sources.Source;
import com.mapbox.maps.extension.style.sources.SourceUtils;
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource;
import com.renlaza.sdk.android.navigation.RenlazaLayersLoader;
import com.renlaza.sdk.android.navigation.util.RenlazaUtil;

import java.lang.ref.WeakReference;

/**
 * A layer that bundles up the source and visual properties of the layer which displays the
 * coverage area.
 */
public class CoverageLayer  extends RenlazaLayer {

    private static final String TAG = "CoverageLayer";

    public static String getTAG() {
        return TAG;
    }

    private static final String COVERAGE_ID = "COVERAGE_ID";
    public static final String COVERAGE_LAYER_ID = "COVERAGE_LAYER_ID";
    private static final String COVERAGE_LAYER_SOURCE = "COVERAGE_LAYER_SOURCE";

    private Source source;
    private WeakReference<Context> context;
    private boolean isNowUpdateInProcess = false;

    @Override
    public void setUpLayer(Style style) {
        // Adding is skipped when a layer with this id already exists, so repeated calls do not
        // stack duplicates.
        if (LayerUtils.getLayer(style, COVERAGE_LAYER_ID) == null) {
            LineLayer lineLayer = new LineLayer(
                    COVERAGE_LAYER_ID,
                    COVERAGE_LAYER_SOURCE
            );
            lineLayer
                    .lineColor(Color.parseColor("#1d406f"))
                    .lineOpacity(.6f)
                    .lineWidth(3d);

            Layer pointHeatmapLayer =  LayerUtils.getLayer(style, "HEATMAP_LAYER1_ID");
            Layer garageLayer =  LayerUtils.getLayer(style, "GARAGE_WITHOUT_PRICE_LAYER_ID");
            Layer parkingZoneLayer =  LayerUtils.getLayer(style, "parking-zone-0");
            Layer iconLayer = LayerUtils.getLayer(style, IconLayer.ICON_LAYER_ID);

            // The line goes below the first existing layer in the order point heatmap, garages,
            // parking zone, icon, so it is drawn under that layer. With none of them present it
            // goes on top of the style. IconLayer uses a matching order and places itself above
            // the coverage layer.
            if (pointHeatmapLayer != null) {
                LayerUtils.addLayerBelow(style, lineLayer, pointHeatmapLayer.getLayerId());
            } else {
                if (garageLayer != null) {
                    LayerUtils.addLayerBelow(style, lineLayer, garageLayer.getLayerId());
                } else {
                    if (parkingZoneLayer != null) {
                        LayerUtils.addLayerBelow(style, lineLayer, parkingZoneLayer.getLayerId());
                    } else {
                        if (iconLayer != null) {
                            LayerUtils.addLayerBelow(style, lineLayer, iconLayer.getLayerId());
                        } else {
                            LayerUtils.addLayer(style, lineLayer);
                        }
                    }
                }
            }
        }
        isNowUpdateInProcess = false;
    }


    @Override
    public void loadLayer(RenlazaLayersLoader loader) {
        // Only a weak reference to the application context is kept, so the layer does not keep it
        // alive.
        context = new WeakReference<>(loader.getApplicationContext());

        //hardcoded coverage polygons
        FeatureCollection featureCollection = FeatureCollection.fromFeatures(new Feature[] {
                Feature.fromGeometry(RenlazaUtil.COVERAGE1.outer()),
                Feature.fromGeometry(RenlazaUtil.COVERAGE2.outer()),
                Feature.fromGeometry(RenlazaUtil.COVERAGE3.outer()),
        });

        // The features are fixed and built locally with no loader call, so the value is set at
        // once.
        setValue(featureCollection);
        isNowUpdateInProcess = false;
    }

    @Override
    public void addLayerSource(Style style) {
        //specify the data source into which we will put the generated data
        if (SourceUtils.getSource(style, COVERAGE_LAYER_SOURCE) == null) {
            //Create the source
            source = new GeoJsonSource.Builder(COVERAGE_LAYER_SOURCE).
                    featureCollection(getValue()).
                    build();

            // The source is created only when absent, so a later change to the stored features
            // does not reach an existing source through this method.
            SourceUtils.addSource(style, source);
        }
    }

    public boolean getIsNowUpdateInProgress() {
        return isNowUpdateInProcess;
    }

}
