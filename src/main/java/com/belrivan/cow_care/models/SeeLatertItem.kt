/*
 * Room row in see_later_item pairing an optional embedded cow with a food id and quantity.
 */
package com.belrivan.cow_care.models

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "see_later_item")
data class SeeLatertItem(
    @Embedded(prefix = "cow")
    var cow: Cow?,
    var foodId: Int = 0,
    var quantity: Int = 0,
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
) {
    /**
     * Leaves cow null, so Room writes the prefixed cow columns as nulls; id stays 0 to
     * autogenerate on insert.
     */
    constructor(foodId: Int, quantity: Int) : this(null, foodId, quantity)
}
