/*
 * Room DAO for the per-group time-range rows. Inserts replace any row with the same group, and
 * reads return plain lists or LiveData. The distinct variants filter that LiveData so observers
 * only hear of values that differ by equals from the last one.
 */
package com.fenronor.jedai.debugging.microsegments.room

import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.fenronor.jedai.common.stats.MicrosegmentGroup

/**
 * Sorts on the stored enum name, so groups come back in alphabetical name order.
 */
private const val allOptionsQuery =
    "SELECT * FROM MicrosegmentGroupOption ORDER BY MicrosegmentGroupOption.microsegmentGroup ASC"

/**
 * LIKE without wildcards matches the bound group name, ignoring ASCII case in SQLite.
 */
private const val timeRangesForGroupQuery =
    "SELECT * FROM MicrosegmentGroupOption WHERE MicrosegmentGroupOption.microsegmentGroup LIKE :group"

@Dao
interface MicrosegmentGroupOptionsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOptions(vararg options: MicrosegmentGroupOption)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOptions(options: List<MicrosegmentGroupOption>)

    @Delete
    fun deleteOptions(vararg options: MicrosegmentGroupOption)

    @Delete
    fun deleteOptions(options: List<MicrosegmentGroupOption>)

    /**
     * Blocking read; Room rejects it on the main thread because the builder does not allow
     * main-thread queries.
     */
    @Query(allOptionsQuery)
    fun getAllOptions(): List<MicrosegmentGroupOption>

    @Query(allOptionsQuery)
    fun getAllOptionsLiveData(): LiveData<List<MicrosegmentGroupOption>>

    @Query(timeRangesForGroupQuery)
    fun getGroupOptions(group: MicrosegmentGroup): MicrosegmentGroupOption

    @Query(timeRangesForGroupQuery)
    fun getGroupOptionsLiveData(group: MicrosegmentGroup): LiveData<MicrosegmentGroupOption>

    fun getAllOptionsDistinctLiveData(): LiveData<List<MicrosegmentGroupOption>> =
        getAllOptionsLiveData().distinctUntilChanged()

    fun getGroupOptionsDistinctLiveData(group: MicrosegmentGroup) =
        getGroupOptionsLiveData(group).distinctUntilChanged()
}
