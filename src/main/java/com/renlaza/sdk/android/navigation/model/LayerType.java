package com.renlaza.sdk.android.navigation.model;

public enum LayerType {
    HEATMAP,
    BESTAREA,
    RESTRICTIONS,
    GARAGES,
    PARKING_ZONES,
    ICON,
    COVERAGE;

    /**
     * HEATMAP has no case of its own and falls through to default. A new constant without its own
     * case would also map to RenlazaHeatmapLayer.
     */
    public Class<? extends RenlazaLayer> type() {

        switch (this) {
            case BESTAREA:
                return BestAreaLayer.class;
            case RESTRICTIONS:
                return RestrictionsLayer.class;
            case GARAGES:
                return GaragesLayer.class;
            case PARKING_ZONES:
                return ParkingZonesLayer.class;
            case ICON:
                return IconLayer.class;
            case COVERAGE:
                return CoverageLayer.class;
            default:
                return RenlazaHeatmapLayer.class; //HEATMAP
        }
    }
}
