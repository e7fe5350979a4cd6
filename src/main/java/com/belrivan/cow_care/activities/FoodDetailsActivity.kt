/*
 * Fills the name and details views from the Cow in the intent and, on the button, saves the cow to
 * the see-later table unless a row for its id exists, showing one of two toasts either way.
 */
package com.belrivan.cow_care.activities

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.belrivan.cow_care.R
import com.belrivan.cow_care.data.db.AppDb
import com.belrivan.cow_care.models.Cow
import com.belrivan.cow_care.models.SeeLatertItem

/**
 * Shows the cow passed as the Serializable extra "getCartItem" and saves it for later, once.
 */
class FoodDetailsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_food_details)
        // The cast throws if the extra is missing or is not a Cow, so every caller must put one
        // under this key.
        val cow = intent.getSerializableExtra("getCartItem") as Cow
        findViewById<TextView>(R.id.tvName).text = cow.name
        findViewById<TextView>(R.id.tvDetails).text = cow.desc

        findViewById<Button>(R.id.btnSeeLater).setOnClickListener {
            val seeLaterDao = AppDb.getInstance(this).seeLaterDao()
            // A second tap finds the row the first tap saved and only shows the other toast, which
            // AppTest expects after two clicks.
            if (seeLaterDao.getSeeLaterItem(cow.id) != null) {
                Toast.makeText(this, "এটি আগেই পরে দেখার তালিকায় আছে।", Toast.LENGTH_SHORT).show()
            } else {
                seeLaterDao.insert(SeeLatertItem(cow, cow.id))
                Toast.makeText(this, "এটি পরে দেখার তালিকায় রাখা হয়েছে।", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
