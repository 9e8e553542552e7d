/*
 * Persists one timestamp in a single-row Room table and exposes it as LiveData or as a blocking
 * read. Writes build a new entity and insert it with REPLACE, which overwrites the only row.
 */
package com.fenronor.jedai.debugging.microsegments.room

import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.room.Dao
import androidx.room.Entity
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.PrimaryKey
import androidx.room.Query

/**
 * With the key fixed there is at most one row, so LIMIT 1 reads that row's timestamp.
 */
private const val getTimestampQuery = "SELECT timestamp FROM UpToDateOption LIMIT 1"

@Entity
class UpToDateOption(

    val timestamp: Long

) {

    // Fixed key keeps a single row in the table
    @PrimaryKey
    var key = 1
}

@Dao
interface UpToDateOptionDao {

    @Query(getTimestampQuery)
    fun getTimestampLiveData(): LiveData<Long>

    fun getTimestampDistinctLiveData(): LiveData<Long> =
        getTimestampLiveData().distinctUntilChanged()

    @Query(getTimestampQuery)
    fun getTimestamp(): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun setTimestamp(timestamp: UpToDateOption)

    /**
     * Calling this with 100 and then 200 leaves only 200, because both entities carry the same
     * key.
     */
    fun setTimestamp(timestamp: Long) {
        setTimestamp(UpToDateOption(timestamp))
    }

    @Query("DELETE FROM UpToDateOption")
    fun deleteTimestamp()
}
