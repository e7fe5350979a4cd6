// Stand-in for AndroidX Room's annotations (not served here): only those the app uses.
package androidx.room

import android.database.sqlite.SQLiteDatabase
import kotlin.reflect.KClass

annotation class Database(val entities: Array<KClass<*>>, val version: Int, val exportSchema: Boolean)

annotation class Dao

annotation class Query(val value: String)

annotation class Insert(val onConflict: Int)

annotation class Delete

@Target(AnnotationTarget.CLASS)
annotation class Entity(val tableName: String)

@Target(AnnotationTarget.FIELD)
annotation class PrimaryKey(val autoGenerate: Boolean = false)

@Target(AnnotationTarget.FIELD)
annotation class Embedded(val prefix: String = "")

/** Here the strategies are the framework's conflict algorithms. */
object OnConflictStrategy {
    const val REPLACE = SQLiteDatabase.CONFLICT_REPLACE
    const val IGNORE = SQLiteDatabase.CONFLICT_IGNORE
}
