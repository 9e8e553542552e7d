package com.fenronor.jedai.debugging.extended_screen.data.data_source

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.fenronor.jedai.debugging.extended_screen.domain.model.CustomMicroSegment
import kotlinx.coroutines.flow.Flow

@Dao
interface SegmentDao {
    @Query("SELECT * FROM micro_segments")
    fun getSegments(): Flow<List<CustomMicroSegment>>

    /**
     * The default conflict strategy aborts, so inserting a row whose primary key already exists
     * throws.
     */
    @Insert
    suspend fun insertSegment(moment: CustomMicroSegment)

    @Delete
    suspend fun deleteSegment(moment: CustomMicroSegment)
}
