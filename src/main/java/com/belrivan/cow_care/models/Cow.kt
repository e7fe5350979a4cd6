/*
 * Room entity storing one cow per row in the cows table, keyed by a caller-supplied id.
 */
package com.belrivan.cow_care.models

import androidx.room.Entity
import androidx.room.PrimaryKey

import java.io.Serializable

@Entity(tableName = "cows")
data class Cow(
    @PrimaryKey
    var id: Int,
    var name: String,
    var desc: String
) : Serializable
