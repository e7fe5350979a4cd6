/*
 * Drives the app in Robolectric from a freshly set-up MainActivity, covering the home grid,
 * search, saving an entry for later, deleting it through the confirm dialog, and the international
 * screen. Views are checked as text through texts. Filtering finishes asynchronously, so search is
 * polled with idleUntil, and activities started by a click are built by openDetails from the
 * recorded intent.
 */
package com.belrivan.cow_care

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.belrivan.cow_care.activities.FoodDetailsActivity
import com.belrivan.cow_care.activities.MainActivity
import com.belrivan.cow_care.data.db.AppDb
import com.belrivan.cow_care.models.Cow
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** Each job as a user reaches it, from MainActivity. */
@RunWith(RobolectricTestRunner::class)
class AppTest {
    /**
     * JUnit makes a new AppTest for each test, so each test starts from its own MainActivity
     * showing the home list.
     */
    private val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun list(id: Int) = main.findViewById<ViewGroup>(id)

    /**
     * Polls up to 200 times, running the main looper's queued work and then sleeping 10 ms, so
     * about two seconds pass before it fails with an AssertionError.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /**
     * Robolectric only records the started intent, so the details activity is built here from that
     * same intent.
     */
    private fun openDetails(from: View): Activity {
        from.performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(FoodDetailsActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(FoodDetailsActivity::class.java, intent).setup().get()
    }

    @Test
    fun homeShowsTheSeededEntriesInTwoColumns() {
        val titles = texts(list(R.id.rvFoods))
        assertEquals(42, titles.toSet().size)
        assertEquals(main.getString(R.string.Cow_Title1), titles[0])
        assertEquals(main.getString(R.string.Cow_Title38), titles[41])
        // The first child row holds two item views, which is how the grid's two columns show up.
        assertEquals(2, (list(R.id.rvFoods).getChildAt(0) as ViewGroup).childCount)
    }

    @Test
    fun searchNarrowsTheGridAndClearingBringsAllBack() {
        val search = main.findViewById<EditText>(R.id.etSearch)
        search.setText("রোগ")
        idleUntil { texts(list(R.id.rvFoods)).size == 3 }
        search.setText("xyz")
        idleUntil { texts(list(R.id.rvFoods)).isEmpty() }
        search.setText("")
        idleUntil { texts(list(R.id.rvFoods)).size == 42 }
    }

    @Test
    fun detailsSaveForLaterOnceThenSeeLaterListDeletesOnlyOnYes() {
        // findViewById returns the first tvCowName in the grid, so this opens the first entry.
        val details = openDetails(list(R.id.rvFoods).findViewById(R.id.tvCowName))
        val cow = details.intent.getSerializableExtra("getCartItem") as Cow
        assertEquals(main.getString(R.string.Cow_Title1), details.findViewById<TextView>(R.id.tvName).text)
        assertEquals(cow.desc, details.findViewById<TextView>(R.id.tvDetails).text)
        details.findViewById<View>(R.id.btnSeeLater).performClick()
        // The second click finds the row the first click saved, so the latest toast is the
        // already-saved one.
        details.findViewById<View>(R.id.btnSeeLater).performClick()
        assertEquals("এটি আগেই পরে দেখার তালিকায় আছে।", ShadowToast.getTextOfLatestToast())

        main.findViewById<View>(R.id.btnSeeLater).performClick()
        // The one saved row shows exactly two texts, the name and then the description.
        assertEquals(listOf(cow.name, cow.desc), texts(list(R.id.rvSeeLater)))
        assertEquals(cow, openDetails(main.findViewById(R.id.ivMore)).intent.getSerializableExtra("getCartItem"))

        main.findViewById<View>(R.id.ivDelete).performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("আপনি মুছে ফেলতে চান না। ", ShadowToast.getTextOfLatestToast())
        main.findViewById<View>(R.id.ivDelete).performClick()
        // Only the positive button deletes: afterwards the list is empty and the DAO finds no row
        // for the id.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<String>(), texts(list(R.id.rvSeeLater)))
        assertNull(AppDb.getInstance(main).seeLaterDao().getSeeLaterItem(cow.id))
    }

    @Test
    fun internationalShowsTheStoredEntriesWithTheAd() {
        main.findViewById<View>(R.id.btnInternational).performClick()
        assertNotNull(main.findViewById<AdView>(R.id.adView))
        assertEquals(42, texts(list(R.id.rvFoods)).size)
    }
}

/**
 * Collects text depth-first from every TextView in the tree, including Buttons and EditTexts since
 * they subclass TextView; other leaf views give nothing.
 */
fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}
