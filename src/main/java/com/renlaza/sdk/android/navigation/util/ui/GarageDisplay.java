/*
 * Shows garages from a FeatureCollection on a map style as two symbol layers over one GeoJSON
 * source: features with a price above 0 get a pin labelled with their formatted price, and the
 * rest get a parking pin. displayGarages first removes any earlier garage source and its layers.
 * It then adds the source, registers both icon images and adds the layers, in that order, because
 * the layers refer to the source and the images by ID.
 */
package com.renlaza.sdk.android.navigation.util.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.mapbox.geojson.FeatureCollection;
import com.mapbox.maps.Style;
import com.mapbox.maps.extension.style.expressions.dsl.generated.ExpressionDslKt;
import com.mapbox.maps.extension.style.expressions.generated.Expression;
import com.mapbox.maps.extension.style.layers.Layer;
import com.mapbox.maps.extension.style.layers.LayerUtils;
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer;
import com.mapbox.maps.extension.style.layers.properties.generated.TextAnchor;
import com.mapbox.maps.extension.style.sources.SourceUtils;
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource;
import com.renlaza.sdk.android.navigation.R;

import java.util.Arrays;
import java.util.List;

public class GarageDisplay {
    private static final String GARAGES_SOURCE_ID = "GARAGES";
    public static final String PINS_LAYER_ID = "GARAGES_WITH_PRICE_LAYER_ID";
    public static final String PARKING_PINS_LAYER_ID = "GARAGE_WITHOUT_PRICE_LAYER_ID";

    private static final String PIN_ICON_ID = "GARAGE_WITH_PRICE";
    private static final String PARKING_PIN_ICON_ID = "GARAGE_WITHOUT_PRICE";

    public static void displayGarages(Context context, Style style, FeatureCollection featureCollection) {
        GeoJsonSource source = new GeoJsonSource.Builder(GARAGES_SOURCE_ID)
                .featureCollection(featureCollection)
                .build();

        // remove source and layers if already exists

        if (SourceUtils.getSource(style, GARAGES_SOURCE_ID) != null) {
            // Layers that read from the garage source are removed before the source itself; each
            // is looked up by ID and skipped if it is not there.
            SymbolLayer pinsLayer = (SymbolLayer) LayerUtils.getLayer(style, PINS_LAYER_ID);
            if (pinsLayer != null) {
                style.removeStyleLayer(pinsLayer.getLayerId());
            }
            SymbolLayer parkingPinsLayer = (SymbolLayer) LayerUtils.getLayer(style, PARKING_PINS_LAYER_ID);
            if (parkingPinsLayer != null) {
                style.removeStyleLayer(parkingPinsLayer.getLayerId());
            }
            style.removeStyleSource(GARAGES_SOURCE_ID);
        }

        SourceUtils.addSource(style, source);
        setUpImage(context, style);
        setupMarkersLayer(style);
    }

    private static void setUpImage(Context context, Style loadedMapStyle) {
        // Both bitmaps are registered under the same IDs that the two layers pass to iconImage.
        Bitmap icon= BitmapFactory.decodeResource(context.getResources(), R.drawable.pin);
        Bitmap parkingIcon= BitmapFactory.decodeResource(context.getResources(), R.drawable.parkingpin);
        loadedMapStyle.addImage(PIN_ICON_ID, icon);
        loadedMapStyle.addImage(PARKING_PIN_ICON_ID, parkingIcon);
    }

    private static void setupMarkersLayer(Style style) {
        // The offset is in ems: 0 sideways and 0.2 upward, so with the bottom text anchor the
        // price sits just above the point.
        List<Double> textOffset = Arrays.asList(0.0, -0.2);
        // The two filters split features on their "price" property, so a feature with a numeric
        // price lands in one layer only. Price > 0 goes to this layer, and price <= 0 goes to the
        // parking layer.
        SymbolLayer layerWithPrice = new SymbolLayer(PINS_LAYER_ID, GARAGES_SOURCE_ID)
                .iconImage(PIN_ICON_ID)
                .iconAllowOverlap(true)
                .textField("{formattedPrice}")
                .textAnchor(TextAnchor.BOTTOM)
                .textOffset(textOffset)
                .textColor(ExpressionDslKt.rgb(0.0, 153.0, 204.0))
                .textSize(6.0)
                .filter(Expression.gt(ExpressionDslKt.get("price"), Expression.literal(0L)));

        SymbolLayer layerWithoutPrice = new SymbolLayer(PARKING_PINS_LAYER_ID, GARAGES_SOURCE_ID)
                .iconImage(PARKING_PIN_ICON_ID)
                .iconAllowOverlap(true)
                .filter(Expression.lte(ExpressionDslKt.get("price"), Expression.literal(0L)));

        Layer layer = LayerUtils.getLayer(style, "HEATMAP_LAYER1_ID");
        Layer layer2 = LayerUtils.getLayer(style, "parking-zone-0");
        Layer layer3 = LayerUtils.getLayer(style, "ICON_LAYER_ID");
        Layer layer4 = LayerUtils.getLayer(style, "COVERAGE_LAYER_ID");

        // The priced layer's position depends on the first of these known layers that exists. It
        // goes above the heatmap layer, else above parking-zone-0, else below the icon layer, else
        // above the coverage layer. If none of them exists, it goes on top of the stack.
        if (layer != null) {
            LayerUtils.addLayerAbove(style, layerWithPrice, layer.getLayerId());
        } else if (layer2 != null) {
            LayerUtils.addLayerAbove(style, layerWithPrice, layer2.getLayerId());
        } else  if (layer3 != null) {
            LayerUtils.addLayerBelow(style, layerWithPrice, layer3.getLayerId());
        } else if (layer4 != null) {
            LayerUtils.addLayerAbove(style, layerWithPrice, layer4.getLayerId());
        } else {
            LayerUtils.addLayer(style, layerWithPrice);
        }

        // The layer without prices goes directly above the priced one, so its parking pins are
        // drawn over the price pins.
        LayerUtils.addLayerAbove(style, layerWithoutPrice, layerWithPrice.getLayerId());
    }
}
