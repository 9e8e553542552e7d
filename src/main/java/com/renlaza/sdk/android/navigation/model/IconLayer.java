/*
 * Map layer that shows a single fuel icon at a fixed coordinate. loadLayer keeps a weak reference
 * to the application context and stores the one-point feature. addLayerSource creates the GeoJSON
 * source once, and setUpLayer registers the icon image and adds a symbol layer above other layers
 * when they exist. loadLayer has to run before setUpLayer, because setUpLayer reads the context it
 * sets.
 */
package com.renlaza.sdk.android.navigation.model;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Point;
import com.mapbox.maps.Style;
import com.mapbox.maps.extension.style.layers.Layer;
import com.mapbox.maps.extension.style.layers.LayerUtils;
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer;
import com.mapbox.maps.extension.style.sources.Source;
import com.mapbox.maps.extension.style.sources.SourceUtils;
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource;
import com.renlaza.sdk.android.navigation.R;
import com.renlaza.sdk.android.navigation.RenlazaLayersLoader;

import java.lang.ref.WeakReference;

/**
 * A layer that bundles up the source and visual properties of the layer which displays a
 * fuel icon at a fixed position.
 */
public class IconLayer extends RenlazaLayer {

    private static final String TAG = "IconLayer";

    public static String getTAG() {
        return TAG;
    }

    private static final String ICON_ID = "ICON_ID";
    public static final String ICON_LAYER_ID = "ICON_LAYER_ID";
    private static final String ICON_LAYER_SOURCE = "ICON_LAYER_SOURCE";

    private Source source;
    private WeakReference<Context> context;
    private boolean isNowUpdateInProcess = false;

    @Override
    public void setUpLayer(Style style) {
        if (LayerUtils.getLayer(style, ICON_LAYER_ID) == null) {

            // The bitmap is registered under ICON_ID before the symbol layer refers to that name.
            // The context comes from loadLayer and is read through the weak reference.
            style.addImage(ICON_ID,
                    BitmapFactory.decodeResource(context.get().getResources(), R.drawable.fuel));

            SymbolLayer symbolLayer = new SymbolLayer(
                    ICON_LAYER_ID,
                    ICON_LAYER_SOURCE
            );
            // Allowing overlap and ignoring placement keep the icon drawn where it collides with
            // other symbols, and stop it from hiding them.
            symbolLayer.iconImage(ICON_ID).iconAllowOverlap(true).iconIgnorePlacement(true);

            Layer pointHeatmapLayer =  LayerUtils.getLayer(style, "HEATMAP_LAYER1_ID");
            Layer garageLayer =  LayerUtils.getLayer(style, "GARAGE_WITHOUT_PRICE_LAYER_ID");
            Layer parkingZoneLayer =  LayerUtils.getLayer(style, "parking-zone-0");
            Layer coverage =  LayerUtils.getLayer(style, CoverageLayer.COVERAGE_LAYER_ID);

            // The icon goes above the first existing layer in the order point heatmap, garages,
            // parking zone, coverage, so it is drawn over that layer. With none of them present it
            // goes on top of the style.
            if (pointHeatmapLayer != null) {
                LayerUtils.addLayerAbove(style, symbolLayer, pointHeatmapLayer.getLayerId());
            } else {
                if (garageLayer != null) {
                    LayerUtils.addLayerAbove(style, symbolLayer, garageLayer.getLayerId());
                } else {
                    if (parkingZoneLayer != null) {
                        LayerUtils.addLayerAbove(style, symbolLayer, parkingZoneLayer.getLayerId());
                    } else {
                        if (coverage != null) {
                            LayerUtils.addLayerAbove(style, symbolLayer, coverage.getLayerId());
                        } else {
                            LayerUtils.addLayer(style, symbolLayer);
                        }
                    }
                }
            }
        }
        isNowUpdateInProcess = false;
    }


    @Override
    public void loadLayer(RenlazaLayersLoader loader) {
        context = new WeakReference<>(loader.getApplicationContext());

        //hardcoded icon position
        FeatureCollection featureCollection = FeatureCollection.fromFeatures(new Feature[] {
                Feature.fromGeometry(Point.fromLngLat(4.681871, 52.309176)),
        });

        // The point is fixed and built locally, so the value is available as soon as this returns.
        setValue(featureCollection);
        isNowUpdateInProcess = false;
    }

    @Override
    public void addLayerSource(Style style) {
        //specify the data source into which we will put the generated data
        if (SourceUtils.getSource(style, ICON_LAYER_SOURCE) == null) {
            //Create the source
            source = new GeoJsonSource.Builder(ICON_LAYER_SOURCE).
                    featureCollection(getValue()).
                    build();

            // The source is added only when absent, so later feature changes do not reach an
            // existing source through this method.
            SourceUtils.addSource(style, source);
        }
    }

    public boolean getIsNowUpdateInProgress() {
        return isNowUpdateInProcess;
    }

}
