// Stand-in for AndroidX Room (not served here): the database class is made at run time over the
// framework's SQLite, with a table per entity and DAOs that run their own SQL.
package androidx.room

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.lifecycle.LiveData
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Proxy
import java.lang.reflect.Type
import net.bytebuddy.ByteBuddy
import net.bytebuddy.implementation.InvocationHandlerAdapter
import net.bytebuddy.matcher.ElementMatchers

object Room {
    fun <T : RoomDatabase> databaseBuilder(context: Context, klass: Class<T>, name: String) =
        RoomDatabase.Builder(context, klass, name)
}

abstract class RoomDatabase {
    private lateinit var helper: SQLiteOpenHelper

    class Builder<T : RoomDatabase>(
        private val context: Context,
        private val klass: Class<T>,
        private val name: String
    ) {
        private var destructive = false

        /**
         * Returns the builder with no effect: Room throws IllegalStateException for main-thread
         * queries unless this is called, but this stub never checks the thread.
         */
        fun allowMainThreadQueries() = this

        fun fallbackToDestructiveMigration() = apply { destructive = true }

        fun build(): T {
            val database = klass.getAnnotation(Database::class.java)
            val db = ByteBuddy().subclass(klass)
                .method(ElementMatchers.isAbstract())
                .intercept(InvocationHandlerAdapter.of { self, method, _ ->
                    (self as RoomDatabase).dao(method.returnType)
                })
                .make().load(klass.classLoader).loaded
                .getDeclaredConstructor().newInstance()
            db.helper = object : SQLiteOpenHelper(context, name, null, database.version) {
                override fun onCreate(sql: SQLiteDatabase) =
                    database.entities.forEach { sql.execSQL(createTable(it.java)) }

                // As Room: with no migrations, an older file opens only when it may be rebuilt.
                override fun onUpgrade(sql: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
                    check(destructive) { "A migration from $oldVersion to $newVersion was required but not found." }
                    database.entities.forEach { sql.execSQL("DROP TABLE IF EXISTS ${table(it.java)}") }
                    onCreate(sql)
                }
            }
            return db
        }
    }

    private fun dao(type: Class<*>): Any = Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
        method.getAnnotation(Query::class.java)?.let { return@newProxyInstance query(it.value, method, args) }
        val db = helper.writableDatabase
        for (entity in if (args[0] is Iterable<*>) (args[0] as Iterable<*>).filterNotNull() else listOf(args[0])) {
            val key = keyField(entity.javaClass)
            if (method.isAnnotationPresent(Delete::class.java)) {
                db.delete(table(entity.javaClass), "${key.name} = ?", arrayOf(key.get(entity).toString()))
            } else {
                val values = ContentValues().also { put(it, entity, entity.javaClass, "") }
                // Here only an Int key of 0 counts as unset; Room also treats a Long key of 0 as
                // unset and lets SQLite assign it.
                if (key.getAnnotation(PrimaryKey::class.java).autoGenerate && key.get(entity) == 0) {
                    values.remove(key.name)
                }
                db.insertWithOnConflict(
                    table(entity.javaClass), null, values, method.getAnnotation(Insert::class.java).onConflict
                )
            }
        }
        // Insert and delete always return null here, while Room returns the row ids or the deleted
        // count to methods that declare them.
        null
    }

    /** Binds each :name in the SQL to the DAO method's parameter of that name. */
    private fun query(sql: String, method: Method, args: Array<Any?>?): Any? {
        // Each argument is bound as its toString, whereas Room expands a collection parameter into
        // one placeholder per element.
        val bound = Regex(":(\\w+)").findAll(sql).map { match ->
            args!![method.parameters.indexOfFirst { it.name == match.groupValues[1] }].toString()
        }
        return read(sql.replace(Regex(":\\w+"), "?"), bound.toList().toTypedArray(), method.genericReturnType)
    }

    private fun read(sql: String, args: Array<String>, type: Type): Any? {
        if (type is ParameterizedType && type.rawType == LiveData::class.java) {
            // This LiveData runs the query only when observed, whereas Room's re-queries and
            // notifies observers after writes to the tables it reads.
            return LiveData { read(sql, args, type.actualTypeArguments[0]) }
        }
        return helper.readableDatabase.rawQuery(sql, args).use { c ->
            if (type is ParameterizedType) {
                ArrayList<Any>().apply { while (c.moveToNext()) add(entity(c, type.actualTypeArguments[0] as Class<*>)) }
            } else {
                if (c.moveToFirst()) entity(c, type as Class<*>) else null
            }
        }
    }

    private fun entity(c: Cursor, cls: Class<*>): Any = Gson().fromJson(json(c, cls, ""), cls)

    /** The row's columns as the entity's fields; null when all of them are null. */
    private fun json(c: Cursor, cls: Class<*>, prefix: String): JsonObject? {
        val json = JsonObject()
        for (f in fields(cls)) {
            val embedded = f.getAnnotation(Embedded::class.java)
            val i = c.getColumnIndex(prefix + f.name)
            when {
                embedded != null -> json(c, f.type, prefix + embedded.prefix)?.let { json.add(f.name, it) }
                c.getType(i) == Cursor.FIELD_TYPE_INTEGER -> json.addProperty(f.name, c.getLong(i))
                c.getType(i) == Cursor.FIELD_TYPE_STRING -> json.addProperty(f.name, c.getString(i))
            }
        }
        return if (json.size() > 0) json else null
    }

    private fun put(values: ContentValues, entity: Any?, cls: Class<*>, prefix: String) {
        for (f in fields(cls)) {
            val value = entity?.let { f.get(it) }
            val embedded = f.getAnnotation(Embedded::class.java)
            if (embedded != null) put(values, value, f.type, prefix + embedded.prefix)
            else values.put(prefix + f.name, value?.toString())
        }
    }

    private companion object {
        fun fields(cls: Class<*>): List<Field> = cls.declaredFields
            .filter { !Modifier.isStatic(it.modifiers) && !it.isSynthetic }
            .onEach { it.isAccessible = true }

        fun keyField(cls: Class<*>) = fields(cls).first { it.isAnnotationPresent(PrimaryKey::class.java) }

        fun table(cls: Class<*>) = cls.getAnnotation(Entity::class.java).tableName

        fun columns(cls: Class<*>, prefix: String): List<String> = fields(cls).flatMap { f ->
            val embedded = f.getAnnotation(Embedded::class.java)
            if (embedded != null) columns(f.type, prefix + embedded.prefix)
            else listOf(prefix + f.name + if (f.type == String::class.java) " TEXT" else " INTEGER")
        }

        fun createTable(cls: Class<*>) =
            "CREATE TABLE IF NOT EXISTS ${table(cls)} (${columns(cls, "").joinToString()}, PRIMARY KEY(${keyField(cls).name}))"
    }
}
