package com.belrivan.cow_care.models

data class SeeLatertItem(
    var cow: Cow?,
    var foodId: Int = 0,
    var quantity: Int = 0,
    var id: Int = 0
) {
    /**
     * Leaves cow null and id zero; only foodId and quantity are known here.
     */
    constructor(foodId: Int, quantity: Int) : this(null, foodId, quantity)
}
