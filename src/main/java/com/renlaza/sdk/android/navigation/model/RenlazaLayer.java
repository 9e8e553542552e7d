/*
 * Base class for map layers whose data is a FeatureCollection held as LiveData. Subclasses
 * override loadLayer to fill the value, and addLayerSource and setUpLayer to draw it. displayOnMap
 * runs the last two in order on the map's style.
 */
package com.renlaza.sdk.android.navigation.model;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.mapbox.geojson.FeatureCollection;
import com.mapbox.maps.MapboxMap;
import com.mapbox.maps.Style;
import com.renlaza.sdk.android.navigation.RenlazaLayersLoader;
import com.renlaza.sdk.android.navigation.util.RenlazaOptions;

public class RenlazaLayer extends MutableLiveData<FeatureCollection> {
    protected RenlazaOptions options;
    protected Context context;

    public void init(RenlazaOptions options, Context context) {
        this.options = options;
        this.context = context;
    }

    public void loadLayer(RenlazaLayersLoader layersLoader) {}

    public void setUpLayer(Style style) {}

    public void addLayerSource(Style style) {}

    /**
     * A null map does nothing. Otherwise the source is added before the layers, because the layers
     * refer to it by id.
     */
    public void displayOnMap(MapboxMap mapboxMap) {
        if (mapboxMap == null) {
            return;
        }
        mapboxMap.getStyle(style -> {
            addLayerSource(style);
            setUpLayer(style);
        });
    }
}
