/*
 * Fetches parking-probability line features through RenlazaLayersLoader and draws them as four
 * colored line layers that share one GeoJSON source, one layer per probability band. loadLayer
 * passes the current query settings (spot type, radius, probability range, navigation flag) to the
 * loader and stores the result with setValue. If the load fails, it stores an empty collection
 * instead. When drawn through displayOnMap, addLayerSource first reads the band colors and
 * replaces any previous source and its layers, and then setUpLayer stacks the four layers.
 * isNowUpdateInProcess is raised when a load starts and cleared once the layers are set up or the
 * load fails.
 */
package com.renlaza.sdk.android.navigation.model;

import static com.mapbox.maps.extension.style.expressions.dsl.generated.ExpressionDslKt.get;
import static com.mapbox.maps.extension.style.expressions.generated.Expression.gt;
import static com.mapbox.maps.extension.style.expressions.generated.Expression.gte;
import static com.mapbox.maps.extension.style.expressions.generated.Expression.literal;
import static com.mapbox.maps.extension.style.expressions.generated.Expression.lt;
import static com.mapbox.maps.extension.style.expressions.generated.Expression.lte;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

import com.mapbox.geojson.FeatureCollection;
import com.mapbox.maps.Style;
import com.mapbox.maps.extension.style.expressions.generated.Expression;
import com.mapbox.maps.extension.style.layers.Layer;
import com.mapbox.maps.extension.style.layers.LayerUtils;
import com.mapbox.maps.extension.style.layers.generated.LineLayer;
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap;
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin;
import com.mapbox.maps.extension.style.sources.SourceUtils;
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource;
import com.renlaza.sdk.android.navigation.R;
import com.renlaza.sdk.android.navigation.RenlazaLayersLoader;
import com.renlaza.sdk.android.navigation.util.RenlazaOptions;
import com.renlaza.sdk.android.navigation.util.RenlazaUtil;
import com.renlaza.sdk.android.navigation.util.ui.StyleChooser;

import java.util.Collections;

public class RenlazaHeatmapLayer extends RenlazaLayer {
    private static final String TAG = "RenlazaHeatmapLayer";
    public static String getTAG() {
        return TAG;
    }

    /**
     * The source id shared by all four band layers; addLayerSource looks it up to replace the
     * previous source.
     */
    private static final String HEATMAP_SOURCE_ID = "HEATMAP";

    /**
     * Ids of the four band layers: layer 1 carries the highest band and layer 4 the lowest, and
     * addLayerSource finds them by these ids to remove them.
     */
    public static final String HEATMAP_LAYER1_ID = "HEATMAP_LAYER1_ID";
    public static final String HEATMAP_LAYER2_ID = "HEATMAP_LAYER2_ID";
    public static final String HEATMAP_LAYER3_ID = "HEATMAP_LAYER3_ID";
    public static final String HEATMAP_LAYER4_ID = "HEATMAP_LAYER4_ID";

    /**
     * Band colors are read from the heatmap style in configureProbabiliesColors on every
     * addLayerSource and applied in setUpLayer; they stay 0 until that first read.
     */
    private int probabolity0Color;
    private int probabolity0_4Color;
    private int probabolity0_8Color;
    private int probabolity1Color;

    /**
     * These are the query parameters handed to the loader on each loadLayer. init overwrites the
     * spot type and probability range from options, while radius keeps 1000 unless setRadius is
     * called.
     */
    private String spotType = SpotType.ALL.value();
    private int radius = 1000;
    private float minProb = 0;
    private float maxProb = 1;

    /**
     * True from the start of loadLayer until setUpLayer finishes or the load fails, so callers can
     * tell that a refresh is still pending.
     */
    private boolean isNowUpdateInProcess = false;
    public boolean getIsNowUpdateInProgress() {
        return this.isNowUpdateInProcess;
    }
    /**
     * Passed through to the loader unchanged as its navigation flag.
     */
    private boolean isNavigation = false;

    @Override
    public void init(RenlazaOptions options,Context context) {
        // Keeps options and context in the base class, where configureProbabiliesColors and
        // setLayerStyle read them.
        super.init(options,context);
        minProb = options.getMinProb();
        maxProb = options.getMaxProb();
        spotType = options.getSpotType().value();
    }

    public float getMaxProb() {
        return maxProb;
    }

    public void setMaxProb(float maxProb) {
        this.maxProb = maxProb;
    }

    public void setMinProb(float minProb) {
        this.minProb = minProb;
    }

    public float getMinProb() {
        return minProb;
    }

    public void setSpotType(String spotType) {
        this.spotType = spotType;
    }

    public String getSpotType() {
        return spotType;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public int getRadius() {
        return radius;
    }

    public void setNavigation(boolean isNavigation) {
        this.isNavigation = isNavigation;
    }

    @Override
    public void loadLayer(RenlazaLayersLoader layersLoader) {
        isNowUpdateInProcess = true;
        // Either result is stored through setValue, which notifies LiveData observers. A failure
        // stores an empty collection rather than keeping the previous data.
        layersLoader.loadHeatmapLayer(spotType, radius, minProb, maxProb, isNavigation, new RenlazaLayersLoader.FeaturesCallback() {
            @Override
            public void onFeaturesLoaded(FeatureCollection featureCollection) {
                setValue(featureCollection);
            }

            @Override
            public void onFeaturesNotLoaded() {
                RenlazaHeatmapLayer.this.onFeaturesNotLoaded();
            }
        });
    }

    @Override
    public void setUpLayer(Style style) {
        // Highest band: prob at or above the green threshold. All four layers share width 4,
        // opacity 0.6 and round caps and joins, so only color and filter tell the bands apart.
        LineLayer heatmapLayer1 = new LineLayer(HEATMAP_LAYER1_ID, HEATMAP_SOURCE_ID)
                .sourceLayer("mapillary-sequences")
                .lineCap(LineCap.ROUND)
                .lineJoin(LineJoin.ROUND)
                .lineOpacity(0.6f)
                .lineWidth(4.0)
                .lineColor(probabolity1Color)
                .filter(gte(get("prob"), literal(RenlazaUtil.getGreenThreshold())));

        // These are anchor layers from other parts of the map. The first one found decides where
        // layer 1 goes: above the parking zone, else below garages, else below icons, else above
        // coverage, else above road labels, else on top of the style.
        Layer garagesLayer = LayerUtils.getLayer(style, "GARAGE_WITHOUT_PRICE_LAYER_ID");
        Layer zoneLayer = LayerUtils.getLayer(style, "parking-zone-0");
        Layer iconLayer = LayerUtils.getLayer(style, "ICON_LAYER_ID");
        Layer coverageLayer = LayerUtils.getLayer(style, "COVERAGE_LAYER_ID");
        Layer roadLabelLayer = LayerUtils.getLayer(style, "road-label");
        try {
            if (zoneLayer != null) {
                LayerUtils.addLayerAbove(style, heatmapLayer1, zoneLayer.getLayerId());
            } else if (garagesLayer != null) {
                LayerUtils.addLayerBelow(style, heatmapLayer1, garagesLayer.getLayerId());
            } else if (iconLayer != null) {
                LayerUtils.addLayerBelow(style, heatmapLayer1, iconLayer.getLayerId());
            } else if (coverageLayer != null) {
                LayerUtils.addLayerAbove(style, heatmapLayer1, coverageLayer.getLayerId());
            } else if (roadLabelLayer != null) {
                LayerUtils.addLayerAbove(style, heatmapLayer1, "road-label");
            } else {
                LayerUtils.addLayer(style, heatmapLayer1);
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        // Middle-high band: red threshold <= prob < green threshold.
        LineLayer heatmapLayer2 = new LineLayer(HEATMAP_LAYER2_ID, HEATMAP_SOURCE_ID)
                .sourceLayer("mapillary-sequences")
                .lineCap(LineCap.ROUND)
                .lineJoin(LineJoin.ROUND)
                .lineOpacity(0.6f)
                .lineWidth(4.0)
                .lineColor(probabolity0_8Color)
                .filter(Expression.all(
                        lt(get("prob"), literal(RenlazaUtil.getGreenThreshold())),
                        gte(get("prob"), literal(RenlazaUtil.getRedThreshold()))
                ));
        // Each following layer goes directly below the previous one, so the stack reads 1, 2, 3, 4
        // from top to bottom. Where lines overlap, higher bands are drawn over lower ones.
        LayerUtils.addLayerBelow(style, heatmapLayer2, heatmapLayer1.getLayerId());

        // Low band: 0 < prob < red threshold. The strict gt keeps a prob of exactly 0 out of this
        // layer and leaves it to layer 4.
        LineLayer heatmapLayer3 = new LineLayer(HEATMAP_LAYER3_ID, HEATMAP_SOURCE_ID)
                .sourceLayer("mapillary-sequences")
                .lineCap(LineCap.ROUND)
                .lineJoin(LineJoin.ROUND)
                .lineOpacity(0.6f)
                .lineWidth(4.0)
                .lineColor(probabolity0_4Color)
                .filter(Expression.all(
                        lt(get("prob"), literal(RenlazaUtil.getRedThreshold())),
                        gt(get("prob"), literal(0.0))
                ));
        LayerUtils.addLayerBelow(style, heatmapLayer3, heatmapLayer2.getLayerId());

        // Bottom band: prob of 0 or less. For example, prob 0 matches only here, while prob 0.01
        // fails this filter and falls into layer 3 if it is below the red threshold.
        LineLayer heatmapLayer4 = new LineLayer(HEATMAP_LAYER4_ID, HEATMAP_SOURCE_ID)
                .sourceLayer("mapillary-sequences")
                .lineCap(LineCap.ROUND)
                .lineJoin(LineJoin.ROUND)
                .lineOpacity(0.6f)
                .lineWidth(4.0)
                .lineColor(probabolity0Color)
                .filter(lte(get("prob"), literal(0.0)));
        LayerUtils.addLayerBelow(style, heatmapLayer4, heatmapLayer3.getLayerId());

        // Cleared only after all four layers were added; the load callback alone does not clear it
        // on success.
        isNowUpdateInProcess = false;

    }

    @Override
    public void addLayerSource(Style style) {
        // Colors are read here because displayOnMap always calls addLayerSource before setUpLayer,
        // which bakes the colors into the new layers.
        configureProbabiliesColors();

        // The source is built from the current LiveData value, so it shows the result of the last
        // load.
        GeoJsonSource heatmapSource = new GeoJsonSource.Builder(HEATMAP_SOURCE_ID)
                .featureCollection(getValue())
                .build();

        // A source cannot be removed while layers still use it, so the four band layers are
        // removed first. setUpLayer then adds them again over the new source.
        if (SourceUtils.getSource(style, HEATMAP_SOURCE_ID) != null){
            LineLayer heatmapLayer1 = (LineLayer) LayerUtils.getLayer(style, HEATMAP_LAYER1_ID);
            LineLayer heatmapLayer2 = (LineLayer) LayerUtils.getLayer(style, HEATMAP_LAYER2_ID);
            LineLayer heatmapLayer3 = (LineLayer) LayerUtils.getLayer(style, HEATMAP_LAYER3_ID);
            LineLayer heatmapLayer4 = (LineLayer) LayerUtils.getLayer(style, HEATMAP_LAYER4_ID);

            if(heatmapLayer1 != null) {
                style.removeStyleLayer(heatmapLayer1.getLayerId());
            }
            if(heatmapLayer2 != null) {
                style.removeStyleLayer(heatmapLayer2.getLayerId());
            }
            if(heatmapLayer3 != null) {
                style.removeStyleLayer(heatmapLayer3.getLayerId());
            }
            if(heatmapLayer4 != null) {
                style.removeStyleLayer(heatmapLayer4.getLayerId());
            }

            style.removeStyleSource(HEATMAP_SOURCE_ID);
        }

        SourceUtils.addSource(style, heatmapSource);

    }

    /**
     * Failure path of loadLayer: the data becomes empty and the progress flag is cleared, so a
     * later displayOnMap draws no lines.
     */
    public void onFeaturesNotLoaded() {
        FeatureCollection emptyFeatureCollection = FeatureCollection.fromFeatures(Collections.emptyList());
        setValue(emptyFeatureCollection);
        isNowUpdateInProcess = false;
    }

    /**
     * Only stores the style in options. Colors are re-read from options on the next
     * addLayerSource, so nothing on the map changes here.
     */
    public void setLayerStyle(int borderStyle) {
        options.setCustomHeatmapStyle(borderStyle);
    }

    private void configureProbabiliesColors() {
        // The attributes come from the heatmap style that StyleChooser picks from options. Any
        // attribute missing from it falls back to Color.BLUE.
        TypedArray styledAttributes = context.obtainStyledAttributes(StyleChooser.getHeatmapStyle(options), R.styleable.RenlazaHeatmapStyle);
        probabolity0Color = styledAttributes.getColor(R.styleable.RenlazaHeatmapStyle_probability0,Color.BLUE);
        probabolity0_4Color = styledAttributes.getColor(R.styleable.RenlazaHeatmapStyle_probability0_4,Color.BLUE);
        probabolity0_8Color = styledAttributes.getColor(R.styleable.RenlazaHeatmapStyle_probability0_8,Color.BLUE);
        probabolity1Color = styledAttributes.getColor(R.styleable.RenlazaHeatmapStyle_probability1,Color.BLUE);
        // The TypedArray must be recycled after use; all four colors are already copied into
        // fields at this point.
        styledAttributes.recycle();
    }
}
