/*
 * Supplies geofence places for the user's work and home locations, filtered by the place types
 * enabled in the PersonalPlaceProviderConfig passed to the superclass. Both query methods rebuild
 * the list on every call through getPersonalPlaces: setVersion returns it unfiltered, while
 * getVersion keeps only the places that packDatabases.getVersion accepts for the given point and
 * distance. The two lifecycle hooks do nothing, so the class needs no setup or teardown order. The
 * list holds at most two places, work first and then home.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.geofence.GeofencePlace;
import com.fenronor.jedai.common.geofence.GeofencePoint;
import com.fenronor.jedai.common.geofence.placeprovider.personalgeofence.PersonalPlaceProviderConfig;
import com.fenronor.jedai.common.geofence.placeprovider.personalgeofence.PersonalPlaceType;
import com.fenronor.jedai.common.poi.PersonalPoiManager;
import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.poi.Point;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Provides the user's work and home places from the personal POI manager.
 */
public final class LatLong extends _get_jemaLogs_$lambda$2<PersonalPlaceProviderConfig> {

    private final PersonalPoiManager poiManager;

    public LatLong(
            @NonNull PersonalPlaceProviderConfig config,
            PersonalPoiManager poiManager) {
        super(config);
        this.poiManager = poiManager;
    }

    @Override public final void PlaceV1$Manifest() {
        // Nothing needed
    }

    @Override public final void getSize1() {
        // Nothing needed
    }

    @Override @NonNull
    public final List<GeofencePlace> getVersion(@NonNull Point currentLatLong,
                                                @NonNull Point distance) {
        List<GeofencePlace> geofencePlaceList = new ArrayList<>();
        // The places are fetched again from the POI manager on each call; nothing is cached
        // between calls.
        for (GeofencePlace geofencePlace: getPersonalPlaces()) {
            if (packDatabases.getVersion(currentLatLong,distance,geofencePlace)) {
                geofencePlaceList.add(geofencePlace);
            }
        }
        return geofencePlaceList;
    }

    @Override @NonNull
    public final List<GeofencePlace> setVersion(@NonNull Location location) {
        return getPersonalPlaces();
    }

    private List<GeofencePlace> getPersonalPlaces() {
        List<GeofencePlace> geofencePlacePoiList = new ArrayList<>();
        Poi primaryWorkPoi = null;
        Poi primaryHomePoi = null;
        // The enabled types decide which POIs are fetched at all: a type missing from the set
        // leaves its POI null, so no place of that type is added. The same happens when the type
        // is enabled but the manager returns null.
        Set<PersonalPlaceType> personalPlaceTypes = setVersion.getPersonalPlaceType();

        if (personalPlaceTypes.contains(PersonalPlaceType.MY_WORK)) {
            primaryWorkPoi = poiManager.getPrimaryWorkPoi();
        }
        if (personalPlaceTypes.contains(PersonalPlaceType.MY_HOME)) {
            primaryHomePoi = poiManager.getHome();
        }

        if (primaryWorkPoi != null) {
            GeofencePlace geofencePlacePrimaryWork = createPlace(PersonalPlaceType.MY_WORK.getValue(),
                    primaryWorkPoi);
            geofencePlacePoiList.add(geofencePlacePrimaryWork);
        }

        if (primaryHomePoi != null) {
            GeofencePlace geofencePlaceHome = createPlace(PersonalPlaceType.MY_HOME.getValue(),
                    primaryHomePoi);
            geofencePlacePoiList.add(geofencePlaceHome);
        }
        return geofencePlacePoiList;
    }

    @NonNull private static GeofencePlace createPlace(@NonNull String placeType,
                                                      @NonNull Poi poi) {
        // A null or empty name from the lookup becomes an empty id, so every place gets a non-null
        // id.
        String placeName = getCustomMetrics.clearVersion(poi.getPoiId());
        Point location = new Point(poi.getLatitude(), poi.getLongitude());
        String id = TextUtils.isEmpty(placeName) ? "" : placeName;
        return new GeofencePlace(id,
                placeType,
                new GeofencePoint(location, 0.0),
                null,
                null,
                null,
                null);
    }
}
