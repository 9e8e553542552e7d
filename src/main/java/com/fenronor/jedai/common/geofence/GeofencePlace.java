/*
 * Serializable value that describes a place by a required id and name plus an optional point,
 * polygon, POI type, brand id and brand name, all held in final fields. equals and hashCode cover
 * the same seven fields and treat two nulls as equal, so places behave consistently as keys in
 * hash sets and maps. equals and hashCode call methods on id and name directly, so these must not
 * be null. toString prints every field.
 */
package com.fenronor.jedai.common.geofence;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.poi.Polygon;

import java.io.Serializable;

public class GeofencePlace implements Serializable {
    /**
     * Unique id
     */
    @NonNull
    private final String mId;

    /**
     * Place name
     */
    @NonNull
    private final String mName;

    /**
     * Place point
     */
    private final GeofencePoint mGeofencePoint;
    /**
     * These fields may be null; equals, hashCode and toString guard each of them.
     */
    private final Polygon mPolygon;
    private final String mPoiType;
    private final String mBrandId;
    private final String mBrandName;
    /**
     * Fixed stream version for Java serialization. Keeping it unchanged lets earlier serialized
     * instances still be read after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * CTOR
     *
     * @param id    Unique id
     * @param name  Place name
     * @param point Place point
     */
    public GeofencePlace(@NonNull String id, @NonNull String name, GeofencePoint point, Polygon polygon, String poiType, String brandId, String brandName) {
        // Stores each argument as given, with no null checks, so the point and polygon objects are
        // shared with the caller.
        this.mId = id;
        this.mName = name;
        this.mGeofencePoint = point;
        this.mPolygon = polygon;
        this.mPoiType = poiType;
        this.mBrandId = brandId;
        this.mBrandName =brandName;
    }


    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }
        // Compares exact classes rather than using instanceof, so an instance of a subclass never
        // equals a plain GeofencePlace with the same fields.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        GeofencePlace place = (GeofencePlace) o;

        // id and name have no null guard; a null id on this side throws here.
        if (!mId.equals(place.mId)) {
            return false;
        }
        if (!mName.equals(place.mName)) {
            return false;
        }
        // Each optional field matches when both sides are null, or when equals on this side's
        // value returns true.
        if (mGeofencePoint != null ? !mGeofencePoint.equals(place.mGeofencePoint) : place.mGeofencePoint != null) {
            return false;
        }
        if (mPolygon != null ? !mPolygon.equals(place.mPolygon) : place.mPolygon != null) {
            return false;
        }
        if (mPoiType != null ? !mPoiType.equals(place.mPoiType) : place.mPoiType != null) {
            return false;
        }
        if (mBrandId != null ? !mBrandId.equals(place.mBrandId) : place.mBrandId != null ) {
            return false;
        }
        return mBrandName != null ? mBrandName.equals(place.mBrandName) : place.mBrandName == null;
    }

    public String getBrandId(){
        return this.mBrandId;
    }


    public String getBrandName(){
        return this.mBrandName;
    }
    /**
     * Get the place GeofencePoint
     *
     * @return Get the place coordinate
     */
    public GeofencePoint getGeofencePoint() {
        return mGeofencePoint;
    }

    /**
     * Get the place id
     *
     * @return The place id
     */
    @NonNull
    public String getId() {
        return mId;
    }

    /**
     * Get the place name
     *
     * @return The place name
     */
    @NonNull
    public String getName() {
        return mName;
    }

    public String getPoiType() {
        return mPoiType;
    }

    public Polygon getPolygon() {
        return mPolygon;
    }

    @Override
    public int hashCode() {
        // Folds the same seven fields that equals compares with the multiplier 31, so equal places
        // get equal hashes; int overflow simply wraps. A null field adds 0; with all five optional
        // fields null, the result is (31 * id hash + name hash) * 31^5.
        int result = mId.hashCode();
        result = 31 * result + mName.hashCode();
        result = 31 * result + (mGeofencePoint != null ? mGeofencePoint.hashCode() : 0);
        result = 31 * result + (mPolygon != null ? mPolygon.hashCode() : 0);
        result = 31 * result + (mPoiType != null ? mPoiType.hashCode() : 0);
        result = 31 * result + (mBrandId != null ? mBrandId.hashCode() : 0);
        result = 31 * result + (mBrandName != null ? mBrandName.hashCode() : 0);
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        // Null fields print as the text null; string fields are wrapped in single quotes.
        return "GeofencePlace{" +
                "mId='" + mId + '\'' +
                ", mName='" + mName + '\'' +
                ", mGeofencePoint=" + mGeofencePoint+
                ", mPolygon=" + mPolygon+
                ", mPoiType='" + mPoiType + '\'' +
                ", mBrandId='" + mBrandId + '\'' +
                ", mBrandName='" + mBrandName + '\''+
                '}';
    }
}
