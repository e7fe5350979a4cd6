/*
 * Groups a user's see-later items under one id, linked to that userId.
 */
package com.belrivan.cow_care.models

import java.util.ArrayList

data class SeeLater(
    var id: Int,
    var userId: Int,
    var cartItems: ArrayList<SeeLatertItem>
)
