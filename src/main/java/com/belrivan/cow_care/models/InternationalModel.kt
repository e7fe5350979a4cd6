/*
 * Plain serializable record of an id, name and description, with no Room mapping.
 */
package com.belrivan.cow_care.models

import java.io.Serializable

data class InternationalModel(
    var id: Int,
    var name: String,
    var desc: String
) : Serializable
