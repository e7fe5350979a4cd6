/*
 * Gson maps a JSON response's success flag and data array into this list of cows.
 */
package com.belrivan.cow_care.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

data class FoodSync(
    @SerializedName("success")
    var success: Int,
    @SerializedName("data")
    var cows: ArrayList<Cow>
) : Serializable
