/*
 * Serializable record of one collected payload string with its id, collection name, two timestamps
 * and split date-time fields.
 */
package com.fenronor.jedai.core.data_collection.datasource

import kotlinx.serialization.Serializable

/**
 * Every constructor property is part of the generated serialized form.
 */
@Serializable
data class DataCollectionDBModel(
    val id: String,
    val collection: String,
    val payload: String,
    val timestamp: Long,
    val timestampLocal: Long,
    val year: Int,
    val month: Int,
    val day: Int,
    val hour: Long,
    val minute: Int,
    val second: Int,
)
