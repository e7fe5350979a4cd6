/*
 * Checks FoodDao through the app's AppDb singleton. It checks that insert keeps an existing row
 * while insertAll replaces it, that a sync payload read by Gson can be stored, and that an older
 * database file still opens once AppDb is rebuilt.
 */
package com.belrivan.cow_care

import androidx.lifecycle.LifecycleOwner
import com.belrivan.cow_care.data.db.AppDb
import com.belrivan.cow_care.models.Cow
import com.belrivan.cow_care.models.FoodSync
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The data layer as the screens and a sync get it, through AppDb.getInstance. */
@RunWith(RobolectricTestRunner::class)
class DataTest {
    private val foodDao = AppDb.getInstance(RuntimeEnvironment.getApplication()).foodDao()

    @Test
    fun insertKeepsTheStoredRowInsertAllReplacesItAndDeleteRemovesIt() {
        foodDao.insert(Cow(100, "লাল গরু", "এক"))
        foodDao.insert(Cow(100, "সাদা গরু", "দুই"))
        // The second insert with id 100 left the first row in place, so insert must ignore a
        // conflicting id.
        assertEquals(Cow(100, "লাল গরু", "এক"), foodDao.food(100))
        foodDao.insertAll(listOf(Cow(100, "কালো গরু", "তিন")))
        var found: List<Cow>? = null
        // An empty LifecycleOwner is enough because the LiveData stub calls the observer with the
        // query result during observe.
        foodDao.findByName("%কালো%").observe(object : LifecycleOwner {}) { found = it }
        assertEquals(listOf(Cow(100, "কালো গরু", "তিন")), found)
        foodDao.delete(foodDao.food(100))
        assertEquals(emptyList<Cow>(), foodDao.all().filter { it.id == 100 })
    }

    @Test
    fun syncPayloadIsReadByGsonAndStoredByInsertAll() {
        val sync = Gson().fromJson("""{"success":1,"data":[{"id":200,"name":"ষাঁড়","desc":"চার"}]}""", FoodSync::class.java)
        assertEquals(1, sync.success)
        foodDao.insertAll(sync.cows)
        assertEquals(Cow(200, "ষাঁড়", "চার"), foodDao.food(200))
        foodDao.delete(sync.cows[0])
    }

    @Test
    fun aDatabaseOfTheEarlierVersionOpensAfterTheUpdate() {
        val app = RuntimeEnvironment.getApplication()
        app.deleteDatabase("BCSPreparation")
        app.openOrCreateDatabase("BCSPreparation", 0, null).use {
            // Builds a version 1 file whose cows table has no desc column, standing for the
            // earlier schema that the update must handle.
            it.execSQL("CREATE TABLE cows (id INTEGER PRIMARY KEY, name TEXT)")
            it.version = 1
        }
        // Clears AppDb's private static INSTANCE by reflection so getInstance builds a new
        // database over this file instead of reusing the open one.
        AppDb::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        val foodDao = AppDb.getInstance(app).foodDao()
        foodDao.insert(Cow(300, "গাভী", "পাঁচ"))
        assertEquals(Cow(300, "গাভী", "পাঁচ"), foodDao.food(300))
        foodDao.delete(foodDao.food(300))
    }
}
