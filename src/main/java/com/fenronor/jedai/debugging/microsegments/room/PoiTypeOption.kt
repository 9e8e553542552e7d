/*
 * Stores a set of POI type strings in Room, one row per string, with the string as the primary
 * key. The DAO reads the whole table either as observable LiveData or as a blocking list. The
 * string-based insert and delete overloads wrap each value in an entity and hand the list to the
 * annotated Room methods. Inserts use REPLACE, so a value that is already stored is overwritten
 * rather than rejected.
 */
package com.fenronor.jedai.debugging.microsegments.room

import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Entity
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.PrimaryKey
import androidx.room.Query

private const val getAllTypesQuery = "SELECT * FROM PoiTypeOption"

@Entity
class PoiTypeOption(@PrimaryKey val index: String)

@Dao
interface PoiTypeOptionDao {

    @Query(getAllTypesQuery)
    fun getAllPoiTypesLiveData(): LiveData<List<PoiTypeOption>>

    @Query(getAllTypesQuery)
    fun getAllPoiTypes(): List<PoiTypeOption>

    @Query(getAllTypesQuery)
    fun getAllPoiTypesAsString(): List<String>

    /**
     * Wraps the Room LiveData so that an emission equal to the previous list, as judged by List
     * equality, is not passed on to observers.
     */
    fun getAllPoiTypesDistinctLiveData(): LiveData<List<PoiTypeOption>> =
        getAllPoiTypesLiveData().distinctUntilChanged()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPoiTypes(types: List<PoiTypeOption>)

    /**
     * Inserting "a", "a" leaves one row, because the second insert replaces the first under the
     * same key.
     */
    fun insertPoiTypes(vararg poiTypes: String) {
        val poiTypeOptions = poiTypes.map { PoiTypeOption(it) }
        insertPoiTypes(poiTypeOptions)
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPoiTypes(vararg types: PoiTypeOption)

    @Query("DELETE FROM PoiTypeOption")
    fun deleteAllTypes()

    @Delete
    fun deletePoiTypes(types: List<PoiTypeOption>)

    @Delete
    fun deletePoiTypes(vararg types: PoiTypeOption)

    /**
     * Room matches deletions by primary key, so a newly built entity with the same index removes
     * the stored row, and strings that are not stored change nothing.
     */
    fun deletePoiTypes(vararg poiTypes: String) {
        val poiTypeOptions = poiTypes.map { PoiTypeOption(it) }

        deletePoiTypes(poiTypeOptions)
    }
}
