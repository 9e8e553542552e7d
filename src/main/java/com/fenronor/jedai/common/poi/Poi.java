package com.fenronor.jedai.common.poi;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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
