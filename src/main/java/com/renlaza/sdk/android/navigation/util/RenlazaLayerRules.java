/*
 * Resolves which map layers are enabled, either from activation flags or from an intent's
 * ENABLED_LAYERS extra, and creates layer instances by reflection. Both constructors start from a
 * HEATMAP default; the flag-based one always replaces it, while the intent-based one keeps it
 * unless the extra holds a usable list.
 */
package com.renlaza.sdk.android.navigation.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.renlaza.sdk.android.navigation.model.LayerType;
import com.renlaza.sdk.android.navigation.model.RenlazaLayer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Configurator class for Layer maps to convert the given intent data set to a layer collection
 *
 */
public class RenlazaLayerRules {

    private static final String TAG = "RenlazaLayerRules";

    public static final String ENABLED_LAYERS = "ENABLED_LAYERS";

    protected List<LayerType> enabledLayers;

    /**
     * Requires a public no-argument constructor; any failure in creation or init is logged and
     * null is returned.
     */
    public RenlazaLayer configureLayer(Class<? extends RenlazaLayer> layerType, RenlazaOptions configuration, Context context){
        try {
            RenlazaLayer produced = layerType.getConstructor().newInstance();
            produced.init(configuration, context);
            return produced;
        }
        catch (Exception ex){
            String message = "Could not load ";
            message += layerType.getName();
            Log.e(TAG, message, ex);
        }
        return null;
    }

    public RenlazaLayerRules(ServicesActivationState servicesActivationState){
        // This default is always replaced below, so both flags false yields an empty list.
        enabledLayers = new ArrayList<>(Collections.singletonList(LayerType.HEATMAP));
        List<LayerType> activeLayers = new ArrayList<>();
        if (servicesActivationState.heatmapActivated) {
            activeLayers.add(LayerType.HEATMAP);
        }
        if (servicesActivationState.bestAreaActivated) {
            activeLayers.add(LayerType.BESTAREA);
        }

        this.enabledLayers = activeLayers;
    }

    public RenlazaLayerRules(Intent intent){
        // HEATMAP stays unless the extra is a non-empty ArrayList whose first element is a
        // LayerType.
        enabledLayers = new ArrayList<>(Collections.singletonList(LayerType.HEATMAP));

        Serializable serializableLayers = intent.getSerializableExtra(RenlazaLayerRules.ENABLED_LAYERS);
        if (serializableLayers instanceof ArrayList<?>) {
            ArrayList<?> layers = (ArrayList<?>)serializableLayers;
            // Ensure that the first object in the list is a LayerType
            if (!layers.isEmpty() && layers.get(0) instanceof LayerType) {
                // Only the first element is type-checked; the cast list is stored as given.
                enabledLayers = (List<LayerType>)layers;
            }
        }
    }

    public List<LayerType> getLayers(){
        // Returns the stored list itself, so changes made by a caller are seen here.
        return enabledLayers;
    }
    public int numLayers(){
        return enabledLayers.size();
    }
}
