package app.map.controllers;

import androidx.fragment.app.t_2;

import app.mapmarker.MapContext;

import com.belnenor.pangousa.model.UpdateLocationReply;

/**
 * Turns the heat map layer on when built and off in onDestroy. Location replies are ignored.
 */
public class HeatMapController implements MapLifecycle {

    public t_2 fragment;

    public MapContext mapContext;

    public HeatMapController(t_2 fragment, MapContext mapContext) {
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
