/*
 * Holds one database file's helper and its readable and writable handles, and coordinates schema
 * creation, upgrades and transactions for every table class. reopen closes any current handles and
 * opens new ones, which lets the helper run create or upgrade callbacks that come back here. Reads
 * bracket queries with beginTransaction and endTransaction, and the useWritable field carries the
 * choice of database from one call to the other.
 */
package com.zallarix.zmgamesdk.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.misc.log.StackLog;

import java.util.ArrayList;

public class DbMaster {
    private DatabaseManager manager;
    private Context context;
    private String dbName;
    /**
     * Set by each beginTransaction and read by the next endTransaction, so a begin must be matched
     * by its end before another begin picks a database.
     */
    private boolean useWritable = false;

    private DbHelper helper;
    private SQLiteDatabase readableDb;
    private SQLiteDatabase writableDb;

    public DbMaster(Context context, DatabaseManager manager,String dbName) {
        this.context = context;
        this.dbName = dbName;
        this.manager = manager;
    }

    private void closeDatabases() {
        // The helper is closed only when both handles are open; the fields are cleared in every
        // case.
        if (writableDb != null && readableDb != null &&
                writableDb.isOpen() && readableDb.isOpen()) {
            helper.close();
        }
        helper = null;
        writableDb = null;
        readableDb = null;
    }

    private void openDatabases() {
        // The schema version is 1; getWritableDatabase is what triggers onCreate, onUpgrade or
        // onDowngrade in the helper.
        helper = new DbHelper(this, context, getDbFileName(), null, 1);
        writableDb = helper.getWritableDatabase();
        readableDb = helper.getReadableDatabase();
    }

    public SQLiteOpenHelper getOpenHelper() {
        return helper;
    }

    public void reopen() {
        closeDatabases();
        openDatabases();
    }

    void createAllTables(SQLiteDatabase db) {
        db.beginTransaction();
        manager.onCreate(db);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    final void handleUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            StackLog.log("db onUpgrade oldVersion ="+oldVersion + ",newVersion ="+newVersion);
            db.beginTransaction();
            manager.onUpgrade(db, oldVersion, newVersion);
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            if (DatabaseManager.debugMode) {
                throw e;
            }
            // Outside debug mode, a failed upgrade falls back to wiping every table and recreating
            // the schema, so stored data is lost.
            Logger.error("DBMaster onUpgrade=" + e.getMessage());
            dropAllTables(db);
        }
    }

    final void handleDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if ( oldVersion != newVersion ) {
            dropAllTables(db);
        }
    }

    //遍历并DROP表，然后CREATE
    private void dropAllTables(SQLiteDatabase db) {
        // Names are collected into a list and the cursor is closed before any drop, so the schema
        // does not change while it is being read.
        Cursor cursor = db.rawQuery("select name from sqlite_master where type='table' order by name", null);
        if (cursor != null) {
            final ArrayList<String> oTbNameList = new ArrayList<>();
            while (cursor.moveToNext()) {
                oTbNameList.add(cursor.getString(0));
            }
            cursor.close();

            for (String s : oTbNameList) {
                DbBase.dropTable(db, s);
            }
        }
        createAllTables(db);
    }

    private String getDbFileName() {
        // An account string of u42 gives the file u42.db.
        return dbName + ".db";
    }

    public void beginTransaction(boolean useWritable) {
        this.useWritable = useWritable;
        try{
            if (this.useWritable) {
                writableDb.beginTransaction();
            } else {
                readableDb.beginTransaction();
            }
        }catch (Exception e){
            Logger.error("beginTransaction exception:"+e.getMessage());
            if (DatabaseManager.debugMode) {
                throw e;
            }
        }
    }

    public void endTransaction() {
        try {
            if (useWritable) {
                // Transactions are always marked successful before ending, so each bracketed block
                // commits.
                writableDb.setTransactionSuccessful();
                writableDb.endTransaction();
            } else {
                readableDb.setTransactionSuccessful();
                readableDb.endTransaction();
            }
        }catch (Exception e){
            Logger.error("endTransaction exception:"+e.getMessage());
            if (DatabaseManager.debugMode) {
                throw e;
            }
        }
    }
}
