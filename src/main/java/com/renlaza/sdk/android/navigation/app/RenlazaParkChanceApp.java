/*
 * Restores the base app state from an intent and then builds the layer rules and a layers loader
 * for the park chance view. The layers, garages and remote file clients are all created from the
 * restored options, and the loader receives them together with the session id, so nothing here is
 * usable before restoreState has run.
 */
package com.renlaza.sdk.android.navigation.app;

import android.content.Context;
import android.content.Intent;

import com.renlaza.sdk.android.navigation.RenlazaLayersLoader;
import com.renlaza.sdk.android.navigation.common.RenlazaAppBase;
import com.renlaza.sdk.android.navigation.network.RenlazaGaragesClient;
import com.renlaza.sdk.android.navigation.network.RenlazaLayersClient;
import com.renlaza.sdk.android.navigation.network.RenlazaRemoteFileClient;
import com.renlaza.sdk.android.navigation.util.RenlazaLayerRules;

public class RenlazaParkChanceApp extends RenlazaAppBase {

    private RenlazaLayersLoader layersLoader;

    private RenlazaLayerRules layerRules;

    public RenlazaLayerRules getLayerRules() {
        return layerRules;
    }

    public RenlazaLayersLoader getLayersLoader() {
        return layersLoader;
    }

    /**
     * Both getters return null until this runs; each call creates new clients and a new loader
     * rather than reusing the previous ones.
     */
    @Override
    public void restoreState(Intent intent, Context context) {
        super.restoreState(intent, context);
        // Layer rules are read from the same intent passed to the base restore. renlazaOptions and
        // sessionId are read only after super.restoreState returns.
        layerRules = new RenlazaLayerRules(intent);
        RenlazaLayersClient layersClient = new RenlazaLayersClient(renlazaOptions);
        RenlazaGaragesClient garagesClient = new RenlazaGaragesClient(renlazaOptions);
        RenlazaRemoteFileClient fileService = new RenlazaRemoteFileClient(renlazaOptions);

        layersLoader = new RenlazaLayersLoader(context, sessionId, layersClient, garagesClient, fileService,
                renlazaOptions);
    }
}
