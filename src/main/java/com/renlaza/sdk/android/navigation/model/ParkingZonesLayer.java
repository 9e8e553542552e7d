/*
 * Map layer for parking zones. loadLayer fetches the zone features through RenlazaLayersLoader and
 * stores them as this layer's value. addLayerSource puts them into one GeoJSON source, and
 * setUpLayer draws them as one translucent fill layer per feature, each reading that source by id.
 * isNowUpdateInProcess guards against overlapping loads and is cleared by the loader callbacks or
 * by setUpLayer.
 */
package com.renlaza.sdk.android.navigation.model;

import android.graphics.Color;
import android.util.Log;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.maps.Style;
import com.mapbox.maps.extension.style.expressions.dsl.generated.ExpressionDslKt;
import com.mapbox.maps.extension.style.expressions.generated.Expression;
import com.mapbox.maps.extension.style.layers.Layer;
import com.mapbox.maps.extension.style.layers.LayerUtils;
import com.mapbox.maps.extension.style.layers.generated.FillLayer;
import com.mapbox.maps.extension.style.sources.Source;
import com.mapbox.maps.extension.style.sources.SourceUtils;
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource;
import com.renlaza.sdk.android.navigation.RenlazaLayersLoader;

public class ParkingZonesLayer extends RenlazaLayer {

    private static final String PARKING_ZONES_SOURCE = "parking-zone-source";
    private static final String PARKING_ZONES_PREFIX = "parking-zone-";

    private static final String TAG = "ParkingZonesLayer";
    /**
     * Id of the first zone layer; its presence in a style marks the zone layers as already added.
     */
    public static final String PARKING_ZONES_LAYER1_ID = PARKING_ZONES_PREFIX + "0";

    private Source parkingZonesSource;
    private boolean isNowUpdateInProcess = false;

    @Override
    public void addLayerSource(Style parkingZones) {
        // Adds the source only once per style, built from the value at that moment; later value
        // changes are not pushed into an existing source here.
        if (SourceUtils.getSource(parkingZones, PARKING_ZONES_SOURCE) == null) {
            parkingZonesSource = new GeoJsonSource.Builder(PARKING_ZONES_SOURCE)
                    .featureCollection(getValue()).build();
            SourceUtils.addSource(parkingZones, parkingZonesSource);
        }
    }

    public boolean getIsNowUpdateInProgress() {
        return isNowUpdateInProcess;
    }

    @Override
    public void loadLayer(RenlazaLayersLoader loader) {
        // A second call while a load is running does nothing.
        if (isNowUpdateInProcess) {
            return;
        }

        isNowUpdateInProcess = true;

        // When features are already held, no request is made, and the flag stays set until
        // setUpLayer clears it.
        if (getValue() == null) {
            loader.loadParkingZonesLayer(
                    new RenlazaLayersLoader.FeaturesCallback() {
                        @Override
                        public void onFeaturesLoaded(FeatureCollection featureCollection) {
                            Log.i(TAG, "Downloaded Parking Zones");
                            setValue(featureCollection);
                            isNowUpdateInProcess = false;
                        }

                        @Override
                        public void onFeaturesNotLoaded() {
                            isNowUpdateInProcess = false;
                        }
                    }
            );
        }
    }

    @Override
    public void setUpLayer(Style parkingZones) {
        // Many individual FillLayers are implemented instead of one FillLayer containing DataDrivenStyling expressions.
        // Each zone layer after the first is placed below the previous one.
        final FeatureCollection parkingZoneFeatures = getValue();
        // Without features there is nothing to draw, so the flag is released here.
        if (parkingZoneFeatures == null) {
            isNowUpdateInProcess = false;
            return;
        }

        if (LayerUtils.getLayer(parkingZones, PARKING_ZONES_LAYER1_ID) == null) {
            int index = 0;
            for (Feature parkingZoneFeature : parkingZoneFeatures.features()) {
                String featureLayerId = PARKING_ZONES_PREFIX + index;

                // Color.parseColor throws on a color string it cannot parse.
                String hexColor = parkingZoneFeature.getStringProperty("color");
                // Each layer draws every feature whose color equals this one, at 25% opacity, so
                // two features sharing a color give two layers over the same shapes.
                FillLayer layer = new FillLayer(featureLayerId, PARKING_ZONES_SOURCE)
                        .fillColor(Color.parseColor(hexColor))
                        .fillOpacity(0.25)
                        .filter(Expression.eq(ExpressionDslKt.get("color"), Expression.literal(hexColor)));

                // The first zone layer goes below the first layer found among heatmap, garage,
                // icon and coverage, checked in that order, or on top when none exist.
                if (index == 0) {
                    Layer heatmapLayer = LayerUtils.getLayer(parkingZones, "HEATMAP_LAYER4_ID");
                    Layer garageLayer = LayerUtils.getLayer(parkingZones, "GARAGE_WITHOUT_PRICE_LAYER_ID");
                    Layer iconLayer = LayerUtils.getLayer(parkingZones, "ICON_LAYER_ID");
                    Layer coverageLayer = LayerUtils.getLayer(parkingZones, "COVERAGE_LAYER_ID");
                    if (heatmapLayer != null) {
                        LayerUtils.addLayerBelow(parkingZones, layer, heatmapLayer.getLayerId());
                    } else if (garageLayer != null) {
                        LayerUtils.addLayerBelow(parkingZones, layer, garageLayer.getLayerId());
                    } else if (iconLayer != null) {
                        LayerUtils.addLayerBelow(parkingZones, layer, iconLayer.getLayerId());
                    } else if (coverageLayer != null) {
                        LayerUtils.addLayerBelow(parkingZones, layer, coverageLayer.getLayerId());
                    } else {
                        LayerUtils.addLayer(parkingZones, layer);
                    }
                } else {
                    // Each later layer goes below the one before, so zone 0 is topmost: with three
                    // features, zone 2 lies under zone 1, which lies under zone 0.
                    LayerUtils.addLayerBelow(parkingZones, layer, PARKING_ZONES_PREFIX + (index - 1));
                }

                ++index;
            }
        }

        isNowUpdateInProcess = false;
    }
}
