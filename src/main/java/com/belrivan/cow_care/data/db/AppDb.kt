package com.belrivan.cow_care.data.db

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.belrivan.cow_care.data.dao.FoodDao
import com.belrivan.cow_care.data.dao.SeeLaterDao
import com.belrivan.cow_care.models.Cow
import com.belrivan.cow_care.models.SeeLatertItem

@Database(
    entities = [
        Cow::class,
        SeeLatertItem::class
    ], version = 2, exportSchema = false

)

abstract class AppDb : RoomDatabase() {

    abstract fun foodDao(): FoodDao
    abstract fun seeLaterDao(): SeeLaterDao




    companion object {
        /**
         * Lazily created; the check and assignment are not synchronized, so two threads racing on
         * first use can each build a database.
         */
        private var INSTANCE: AppDb? = null
        fun getInstance(context: Context): AppDb =
            INSTANCE ?: create(context).also { INSTANCE = it }

        /**
         * The file name must stay the same or existing data is no longer found; version 2 with no
         * migrations added, so a file of an earlier version is rebuilt empty instead of failing to
         * open.
         */
        private fun create(context: Context): AppDb = Room.databaseBuilder(
            context,
            AppDb::class.java,
            "BCSPreparation"

        )  .allowMainThreadQueries()
            .fallbackToDestructiveMigration()
            .build()




    }

}
