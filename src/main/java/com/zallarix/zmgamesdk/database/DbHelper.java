/*
 * Bridges Android's SQLiteOpenHelper callbacks to DbMaster: onCreate creates all tables, onUpgrade
 * runs the upgrade path, and onDowngrade drops and rebuilds when the versions differ.
 */
package com.zallarix.zmgamesdk.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zallarix.zmgamesdk.core.misc.log.StackLog;

class DbHelper extends SQLiteOpenHelper {
    final DbMaster master;

    public DbHelper(final DbMaster master, Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.master = master;
    }

    /**
     * Called by the framework on the first open of a new database file, inside its own
     * transaction.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        StackLog.log("db DatabaseHelper onCreate");
        master.createAllTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        StackLog.log("db DatabaseHelper onUpgrade oldVersion ="+oldVersion + ",newVersion ="+newVersion);
        master.handleUpgrade(db, oldVersion, newVersion);
    }

    /**
     * Overriding this replaces the framework default, which throws on a downgrade.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        StackLog.log("db DatabaseHelper onDowngrade oldVersion ="+oldVersion + ",newVersion ="+newVersion);
        master.handleDowngrade(db, oldVersion, newVersion);
    }
}
