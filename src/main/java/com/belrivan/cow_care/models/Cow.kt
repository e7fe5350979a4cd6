package com.belrivan.cow_care.models

import java.io.Serializable

/**
 * Implements Serializable so a cow can be passed whole, and data class equality compares id, name
 * and desc together.
 */
data class Cow(
    var id: Int,
    var name: String,
    var desc: String
) : Serializable
