/*
 * Swaps one of three list fragments into R.id.container, starting with the home list; each button
 * creates a fresh fragment, so its list is rebuilt on every switch.
 */
package com.belrivan.cow_care.activities

import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.belrivan.cow_care.R
import com.belrivan.cow_care.fragments.HomeFragment
import com.belrivan.cow_care.fragments.InternationalFragment
import com.belrivan.cow_care.fragments.SeeLaterFragment

/**
 * Hosts the three list screens in one container and opens on the home list.
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        show(HomeFragment.newInstance())
        findViewById<Button>(R.id.btnHome).setOnClickListener { show(HomeFragment.newInstance()) }
        findViewById<Button>(R.id.btnInternational).setOnClickListener { show(InternationalFragment.newInstance()) }
        findViewById<Button>(R.id.btnSeeLater).setOnClickListener { show(SeeLaterFragment.newInstance()) }
    }

    private fun show(fragment: Fragment) {
        // commitNow runs the replace before the click returns, so the new fragment's views exist
        // at once; AppTest reads the see-later list right after clicking.
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commitNow()
    }
}
