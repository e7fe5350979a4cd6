/*
 * Room access to see_later_item, the saved list that SeeLaterAdapter shows. Because all() returns
 * LiveData, an observer sees inserts and deletes without querying again.
 */
package com.belrivan.cow_care.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.belrivan.cow_care.models.SeeLatertItem

@Dao
interface SeeLaterDao {
    @Query("SELECT * FROM see_later_item")
    fun all(): LiveData<List<SeeLatertItem>>

    /**
     * A single-row result; null when no row matches cowId.
     */
    @Query("SELECT * FROM see_later_item WHERE cowId = :cowId")
    fun getSeeLaterItem(cowId: Int): SeeLatertItem?


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: SeeLatertItem)


    /**
     * Room matches the row to delete by the item's primary key and ignores its other fields.
     */
    @Delete
    fun delete(item: SeeLatertItem)
}
