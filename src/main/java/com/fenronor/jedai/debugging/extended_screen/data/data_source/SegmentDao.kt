/*
 * Room DAO for the segment table that gives a Flow of all rows plus replace-on-conflict insert and
 * delete by primary key.
 */
package com.fenronor.jedai.debugging.extended_screen.data.data_source

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.fenronor.jedai.debugging.extended_screen.domain.model.CustomMicroSegment
import kotlinx.coroutines.flow.Flow

@Dao
interface SegmentDao {
    /**
     * Room re-emits the whole list each time the segment table changes, so collectors see inserts
     * and deletes.
     */
    @Query("SELECT * FROM segment")
    fun getSegments(): Flow<List<CustomMicroSegment>>

    /**
     * Inserting a row whose primary key (name) already exists replaces that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSegment(moment: CustomMicroSegment)

    /**
     * Deleting a segment that is not in the table changes nothing.
     */
    @Delete
    suspend fun deleteSegment(moment: CustomMicroSegment)
}
