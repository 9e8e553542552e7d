/*
 * Models a city with its coordinates, settings and zone list, parsed from a JSON array of cities
 * through the shared Gson instance. Identity rests on the numeric id, and both display methods
 * return the plain name. Zone membership checks walk the zone list using Zone.equals.
 */
package com.belnenor.pangousa.model;

import com.google.gson.reflect.TypeToken;
import com.belnenor.pangousa.app.GallevexApplication;
import com.belnenor.pangousa.model.interfaces.Parseable;

import description.LongDescribable;

import app.ui.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class City  implements Serializable, Parseable<City> , LongDescribable {

    private static final long serialVersionUID = 1L;
    public static final int TYPE_ZONE = 0;
    public static final int TYPE_SPACE = 1;
    public static final int TYPE_INFO = 4;
    public double Latitude;
    public double Longitude;
    public int cityType;
    public int id;
    public int isDeafult;
    public int locationSensetivity;
    public int maxSpaceLength;
    public int minSpaceLength;
    public String name;
    public ArrayList<Zone> zones;

    /**
     * Linear scan of zones; unlike hasZone it does not reject a null argument, and zones must be
     * non-null.
     */
    public boolean containsZone(Zone zone) {
        for (Zone itemZone : zones) {
            if (itemZone.equals(zone))
                    return true;
        }
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        City city = (City) o;

        // Only the id takes part in equality, so two cities with different names but the same id
        // compare equal, consistent with hashCode returning the id.
        if (id != city.id) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String getShortDescription() {
        return name;
    }

    @Override
    public String getLongDescription() {
        return name;
    }

    @Override
    public String toString() {
        return "City{" +
                "Latitude=" + Latitude +
                ", Longitude=" + Longitude +
                ", cityType=" + cityType +
                ", id=" + id +
                ", isDeafult=" + isDeafult +
                ", locationSensetivity=" + locationSensetivity +
                ", maxSpaceLength=" + maxSpaceLength +
                ", minSpaceLength=" + minSpaceLength +
                ", name='" + name + '\'' +
                ", zones=" + zones +
                '}';
    }

    @Override
    public List<City> parse(String jsonString) {
        synchronized (GallevexApplication.gson) {
            try {
                // Expects the whole string to be a JSON array of city objects; a single object or
                // malformed text is logged and null is returned.
                List<City> cities = GallevexApplication.gson.fromJson(jsonString,
                        new TypeToken<ArrayList<City>>() {
                        }.getType());
                return cities;
            } catch (Exception jsonException) {
                Logger.logException(jsonException);
            }
        }
        return null;
    }

    /**
     * Replaces each listed accented letter with its plain counterpart, one replace at a time, and
     * leaves all other characters as they are; for example "Łódź" becomes "Lodz". Requires a
     * non-null name.
     */
    public String getNameWithoutSpecialCharacters() {
        String result = name;
        result = result.replace("ą", "a");
        result = result.replace("ć", "c");
        result = result.replace("Ć", "C");
        result = result.replace("ę", "e");
        result = result.replace("ł", "l");
        result = result.replace("Ł", "L");
        result = result.replace("ń", "n");
        result = result.replace("Ń", "N");
        result = result.replace("ó", "o");
        result = result.replace("Ó", "O");
        result = result.replace("ś", "s");
        result = result.replace("Ś", "S");
        result = result.replace("ż", "z");
        result = result.replace("Ż", "Z");
        result = result.replace("ź", "z");
        result = result.replace("Ź", "Z");
        return result;
    }

    public boolean hasZone(Zone zone) {

        // A null zone is never contained; otherwise the list is scanned for an equal zone, and
        // zones must be non-null.
        if (zone == null) {
            return false;
        }

        for (Zone cityZone : zones) {
            if (cityZone.equals(zone)) {
                return true;
            }
        }

        return false;
    }

}
