package com.fenronor.jedai.common.poi;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenronor.jedai.common.contracts.PoiContract;

import java.util.ArrayList;
import java.util.List;

/**
 * A point of interest the SDK resolved for a place (a POI service result, a personal place such as
 * home or work, a file place): its identity, naming and categories, position, optional outline,
 * the algorithm that resolved it and its brand. {@link #getId()} is the row id once stored.
 */
@Keep
public class Poi {
    private long id;
    private String poiId;
    private String name;
    private String type;
    private String subType;
    private String category;
    private String subCategory;
    private String description;
    private double latitude;
    private double longitude;
    private Polygon polygon;
    private int algorithmType;
    private String brandId;
    private String brandName;
    private int poiSizeIndex;

    public Poi() {
    }

    public Poi(String poiId, String name, String type, String subType, String category, String subCategory,
               String description, double latitude, double longitude, @Nullable Polygon polygon, int algorithmType,
               @Nullable String brandId, @Nullable String brandName) {
        this.poiId = poiId;
        this.name = name;
        this.type = type;
        this.subType = subType;
        this.category = category;
        this.subCategory = subCategory;
        this.description = description;
        this.latitude = latitude;
        this.longitude = longitude;
        this.polygon = polygon;
        this.algorithmType = algorithmType;
        this.brandId = brandId;
        this.brandName = brandName;
    }

    /** Reads a stored POI from the current row of a cursor over {@link PoiContract#PROJECTION_ALL}. */
    public Poi(@NonNull Cursor cursor) {
        this.id = cursor.getLong(cursor.getColumnIndexOrThrow(PoiContract._ID));
        this.poiId = text(cursor, PoiContract.COLUMN_POI_ID);
        this.name = text(cursor, PoiContract.COLUMN_NAME);
        this.type = text(cursor, PoiContract.COLUMN_TYPE);
        this.subType = text(cursor, PoiContract.COLUMN_SUB_TYPE);
        this.category = text(cursor, PoiContract.COLUMN_CATEGORY);
        this.subCategory = text(cursor, PoiContract.COLUMN_SUB_CATEGORY);
        this.description = text(cursor, PoiContract.COLUMN_DESCRIPTION);
        this.latitude = cursor.getDouble(cursor.getColumnIndexOrThrow(PoiContract.COLUMN_LATITUDE));
        this.longitude = cursor.getDouble(cursor.getColumnIndexOrThrow(PoiContract.COLUMN_LONGITUDE));
        String outline = text(cursor, PoiContract.COLUMN_POLYGON);
        if (outline != null && !outline.isEmpty()) {
            List<Point> points = new ArrayList<>();
            for (String vertex : outline.split(";")) {
                String[] latLon = vertex.split(",");
                points.add(new Point(Double.parseDouble(latLon[0]), Double.parseDouble(latLon[1])));
            }
            this.polygon = new Polygon.Builder().addVerticesArray(points).build();
        }
        this.algorithmType = cursor.getInt(cursor.getColumnIndexOrThrow(PoiContract.COLUMN_ALGORITHM_TYPE));
        this.brandId = text(cursor, PoiContract.COLUMN_BRAND_ID);
        this.brandName = text(cursor, PoiContract.COLUMN_BRAND_NAME);
        this.poiSizeIndex = cursor.getInt(cursor.getColumnIndexOrThrow(PoiContract.COLUMN_SIZE_INDEX));
    }

    private static String text(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    /** The column values to store this POI (the row id is left to the database). */
    @NonNull
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put(PoiContract.COLUMN_POI_ID, poiId);
        values.put(PoiContract.COLUMN_NAME, name);
        values.put(PoiContract.COLUMN_TYPE, type);
        values.put(PoiContract.COLUMN_SUB_TYPE, subType);
        values.put(PoiContract.COLUMN_CATEGORY, category);
        values.put(PoiContract.COLUMN_SUB_CATEGORY, subCategory);
        values.put(PoiContract.COLUMN_DESCRIPTION, description);
        values.put(PoiContract.COLUMN_LATITUDE, latitude);
        values.put(PoiContract.COLUMN_LONGITUDE, longitude);
        if (polygon != null) {
            StringBuilder outline = new StringBuilder();
            for (Point vertex : polygon.getVertices()) {
                if (outline.length() > 0) outline.append(';');
                outline.append(vertex.getLatitude()).append(',').append(vertex.getLongitude());
            }
            values.put(PoiContract.COLUMN_POLYGON, outline.toString());
        } else {
            values.putNull(PoiContract.COLUMN_POLYGON);
        }
        values.put(PoiContract.COLUMN_ALGORITHM_TYPE, algorithmType);
        values.put(PoiContract.COLUMN_BRAND_ID, brandId);
        values.put(PoiContract.COLUMN_BRAND_NAME, brandName);
        values.put(PoiContract.COLUMN_SIZE_INDEX, poiSizeIndex);
        return values;
    }

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getPoiId() { return poiId; }
    public String getName() { return name; }
    public String getType() { return type; }
    public String getSubType() { return subType; }
    public String getCategory() { return category; }
    public String getSubCategory() { return subCategory; }
    public String getDescription() { return description; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    @Nullable
    public Polygon getPolygon() { return polygon; }
    /** Id of the {@link SmartPoiAlgorithmType} that resolved this POI. */
    public int getAlgorithmType() { return algorithmType; }
    @Nullable
    public String getBrandId() { return brandId; }
    @Nullable
    public String getBrandName() { return brandName; }
    public int getPoiSizeIndex() { return poiSizeIndex; }
    public void setPoiSizeIndex(int poiSizeIndex) { this.poiSizeIndex = poiSizeIndex; }

    @NonNull
    @Override
    public String toString() {
        return "Poi{id=" + id + ", poiId='" + poiId + "', name='" + name + "', type='" + type + "', category='" + category
                + "', lat=" + latitude + ", lon=" + longitude + ", algorithm=" + algorithmType + '}';
    }
}
