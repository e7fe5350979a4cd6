package com.belrivan.cow_care

import com.belrivan.cow_care.activities.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Starts the app in Robolectric and prints the home grid: mvn -B test -Dtest=StartApp */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Prints two titles per line, as the grid has two columns.
        texts(main.findViewById(R.id.rvFoods)).chunked(2).forEach { println(it.joinToString("  |  ")) }
    }
}
