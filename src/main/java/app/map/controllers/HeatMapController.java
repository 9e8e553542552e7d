/*
 * Shows the heat map on the given map context as soon as the controller is built and hides it
 * again in onDestroy; location replies are ignored.
 */
package app.map.controllers;

import androidx.fragment.app.FragmentActivity;


import com.belnenor.pangousa.model.UpdateLocationReply;

public class HeatMapController implements MapLifecycle {

    public FragmentActivity fragment;

    public app.mapmarker.MapController mapContext;

    public HeatMapController(FragmentActivity fragment, app.mapmarker.MapController mapContext) {
        this.fragment = fragment;
        this.mapContext = mapContext;

        mapContext.showHeatMap();
    }

    @Override
    public void onDestroy() {
        mapContext.hideHeatMap();
    }

    @Override
    public void onUpdateLocationReply(UpdateLocationReply reply) {
    }

}
