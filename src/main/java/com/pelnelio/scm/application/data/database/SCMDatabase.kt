package com.pelnelio.scm.application.data.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import java.io.File

/**
 * The app's local database (sew_scm.db). GlobalAccess.getDatabase opens it once through
 * [Companion]: [creator] builds it, [prepareDatabase] creates the file on the first run.
 */
class SCMDatabase(context: Context) : SQLiteOpenHelper(context, NAME, null, VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        // The database holds no tables of its own yet; the file marks the first run as done.
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Only one version exists.
    }

    companion object {
        const val NAME = "sew_scm.db"
        const val VERSION = 1

        @JvmField var instance: SCMDatabase? = null
        @JvmField var creator: ((Context) -> SCMDatabase)? = { context -> SCMDatabase(context) }
        @JvmField var dbPath: String = ""

        /** Whether the database file was created on an earlier run. */
        fun isDatabaseReady(): Boolean = dbPath.isNotEmpty() && File(dbPath).exists()

        /** Creates the database file. */
        fun prepareDatabase(context: Context) {
            instance?.writableDatabase
        }
    }
}
