package com.fenronor.jedai.common.contracts

import android.provider.BaseColumns

/** Columns of the stored points of interest (the table name is held by the repository). */
object PoiContract : BaseColumns {
    const val _ID = "_id"
    const val COLUMN_POI_ID = "PoiId"
    const val COLUMN_NAME = "Name"
    const val COLUMN_TYPE = "Type"
    const val COLUMN_SUB_TYPE = "SubType"
    const val COLUMN_CATEGORY = "Category"
    const val COLUMN_SUB_CATEGORY = "SubCategory"
    const val COLUMN_DESCRIPTION = "Description"
    const val COLUMN_LATITUDE = "Latitude" // degrees
    const val COLUMN_LONGITUDE = "Longitude" // degrees
    const val COLUMN_POLYGON = "Polygon" // "lat,lon;lat,lon;..." or null
    const val COLUMN_ALGORITHM_TYPE = "AlgorithmType"
    const val COLUMN_BRAND_ID = "BrandId"
    const val COLUMN_BRAND_NAME = "BrandName"
    const val COLUMN_SIZE_INDEX = "SizeIndex"

    @JvmField
    val PROJECTION_ALL = arrayOf(
        _ID, COLUMN_POI_ID, COLUMN_NAME, COLUMN_TYPE, COLUMN_SUB_TYPE, COLUMN_CATEGORY, COLUMN_SUB_CATEGORY,
        COLUMN_DESCRIPTION, COLUMN_LATITUDE, COLUMN_LONGITUDE, COLUMN_POLYGON, COLUMN_ALGORITHM_TYPE,
        COLUMN_BRAND_ID, COLUMN_BRAND_NAME, COLUMN_SIZE_INDEX
    )
}
