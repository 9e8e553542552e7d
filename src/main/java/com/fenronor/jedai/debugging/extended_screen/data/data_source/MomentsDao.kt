/*
 * Room DAO for the moments table that offers a live Flow of all rows, lookup by identifier,
 * replace-on-conflict insert and delete by entity.
 */
package com.fenronor.jedai.debugging.extended_screen.data.data_source

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.fenronor.jedai.debugging.extended_screen.domain.model.CustomMicroMoment
import kotlinx.coroutines.flow.Flow

@Dao
interface MomentsDao {
    /**
     * Emits a new list whenever the moments table changes.
     */
    @Query("SELECT * FROM moments")
    fun getMoments(): Flow<List<CustomMicroMoment>>

    /**
     * Returns null when no row has the given identifier.
     */
    @Query("SELECT * FROM moments WHERE identifier = :id")
    suspend fun getMoment(id: String): CustomMicroMoment?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMoment(moment: CustomMicroMoment)

    /**
     * Room matches the row to delete by the entity's primary key, and a moment that is not stored
     * changes nothing.
     */
    @Delete
    suspend fun deleteNote(moment: CustomMicroMoment)
}
