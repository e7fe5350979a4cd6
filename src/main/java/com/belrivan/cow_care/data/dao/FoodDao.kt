/*
 * Room access to the cows table: read every row, look up one row by id or several by name pattern,
 * insert and delete.
 */
package com.belrivan.cow_care.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.belrivan.cow_care.models.Cow

@Dao
interface FoodDao {
    @Query("SELECT * FROM cows")
    fun all(): List<Cow>

    /**
     * The query is used as given, so the caller must add any % wildcards. The LiveData result
     * re-emits when the table changes.
     */
    @Query("SELECT * FROM cows WHERE name LIKE :query")
    fun findByName(query: String): LiveData<List<Cow>>

    @Query("SELECT * FROM cows WHERE id = :foodId")
    fun food(foodId: Int): Cow


    /**
     * A single insert keeps an existing row with the same key, while insertAll overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(cow: Cow)


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(cows: List<Cow>)

    @Delete
    fun delete(cow: Cow)
}
