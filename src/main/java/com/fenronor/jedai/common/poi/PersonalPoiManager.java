package com.fenronor.jedai.common.poi;

import android.location.Location;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.List;

/** The user's personal places (home, work and places the user named). */
@Keep
public interface PersonalPoiManager {
    @NonNull
    Poi buildPersonalPoiWithName(Poi poi, @NonNull String poiName, @NonNull String poiPlaceId, @NonNull Point location);

    boolean deletePersonalPoiWithId(@NonNull String personalPoiId);

    Poi getHome();

    String getHomeCountry();

    List<Poi> getHomePois();

    List<Poi> getPersonalPoiList(Location location, String poiType);

    Poi getPersonalPoiWithId(@NonNull String personalPoiId);

    Poi getPrimaryWorkPoi();

    List<Location> getWorkLocations();

    List<Poi> getWorkPois();

    boolean isNearAnyOffice(int radius, @NonNull Location location);

    boolean isNearHome(int radius, @NonNull Location location);

    boolean savePersonalPoiWithPoi(@NonNull Poi poi);
}
