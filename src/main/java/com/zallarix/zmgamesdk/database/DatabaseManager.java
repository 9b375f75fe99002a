/*
 * Owns one account's database: a DbMaster, the user, friend, add-friend, recent and audio table
 * objects, and a cache of message tables. createOrOpenDatabase builds the table objects, opens the
 * file, and loads stored users, friends, applications and recent entries into the SDK's social
 * context. DbMaster's helper calls back into onCreate and onUpgrade here, which forward schema
 * work to each table object. Those objects must therefore exist before the file is opened.
 */
package com.zallarix.zmgamesdk.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteFullException;
import android.support.annotation.NonNull;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.TimeUtil;
import com.zallarix.zmgamesdk.core.misc.log.DebugLog;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.model.BaseContact;
import com.zallarix.zmgamesdk.core.session.TimeRecord;

public class DatabaseManager  {
    private DbMaster masterDb;
    private UserTable loginDb;
    private FriendDB friendDb;
    private AddFriendDB addFriendDb;
    private RecentTable keyDb;

    private AudioDB audioDb;
    private TimeRecord timeRecord = new TimeRecord();
    /**
     * When true, DbBase and DbMaster rethrow SQL errors instead of only logging them.
     */
    public static boolean debugMode = false;
    private MsgTableMigrator msgDbCache;

    public boolean createOrOpenDatabase(Context context, String strAccount) {
        boolean ret = false;

        // The account string names the database file; DbMaster appends .db.
        masterDb = new DbMaster(context, this, strAccount);
        DebugLog.log("CCDatabaseMgr, createOrOpenDatabase step 1");

        try {
            // These objects must be built before reopen, because opening the file can call back
            // into onCreate or onUpgrade below, which use them.
            loginDb = new UserTable(masterDb);
            friendDb = new FriendDB(masterDb);
            addFriendDb = new AddFriendDB(masterDb);
            keyDb = new RecentTable(masterDb);
            audioDb = new AudioDB(masterDb);
            msgDbCache = new MsgTableMigrator();

            masterDb.reopen();
            DebugLog.log("CCDatabaseMgr, createOrOpenDatabase step 2");

            // Loading runs only after reopen succeeds; any SQLiteException from opening or loading
            // skips the remaining loads.
            loginDb.loadCurrentUser();
            friendDb.loadFriends(SdkCore.getInstance().getSocialContext());
            addFriendDb.readAll(SdkCore.getInstance().getSocialContext().getAddFriendManager());
            keyDb.loadRecent(SdkCore.getInstance().getSocialContext());

            DebugLog.log("CCDatabaseMgr, createOrOpenDatabase step 3");
            ret = true;
        } catch (SQLiteFullException e) {
            // SQLiteFullException and SQLiteDiskIOException are subclasses of SQLiteException; all
            // three branches log, show the same toast and leave the result false.
            Logger.error("createOrOpenDatabase e=" + e.getMessage());
            SdkCore.getInstance().showToast(R.string.zm_sdk_db_exception_hint);
            e.printStackTrace();
        } catch (SQLiteDiskIOException e) {
            Logger.error("createOrOpenDatabase e=" + e.getMessage());
            SdkCore.getInstance().showToast(R.string.zm_sdk_db_exception_hint);
            e.printStackTrace();
        } catch (SQLiteException e) {
            Logger.error("createOrOpenDatabase e=" + e.getMessage());
            SdkCore.getInstance().showToast(R.string.zm_sdk_db_exception_hint);
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Called through DbMaster.createAllTables, which already holds a transaction, so this one
     * nests inside it. Message tables are not created here.
     */
    public void onCreate(SQLiteDatabase db) {
        long now = TimeUtil.now();
        Logger.debug("CCDatabaseManager onCreate start");
        db.beginTransaction();
        loginDb.createTable(db);
        friendDb.createTable(db);
        addFriendDb.createTable(db);
        keyDb.createTable(db);
        audioDb.createTable(db);
        db.setTransactionSuccessful();
        db.endTransaction();
        Logger.debug("CCDatabaseManager onCreate end! cost time ="+TimeUtil.elapsedSince(now));
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        long now = TimeUtil.now();
        Logger.debug("CCDatabaseManager onUpgrade start");
        db.beginTransaction();
        loginDb.onUpgrade(db, oldVersion, newVersion);
        friendDb.onUpgrade(db, oldVersion, newVersion);
        addFriendDb.onUpgrade(db, oldVersion, newVersion);
        keyDb.onUpgrade(db, oldVersion, newVersion);
        audioDb.onUpgrade(db, oldVersion, newVersion);
        // Message tables get their own upgrade step from the cache, with the DbMaster passed
        // along.
        msgDbCache.onUpgrade(masterDb, db, oldVersion, newVersion);
        db.setTransactionSuccessful();
        db.endTransaction();
        Logger.debug("CCDatabaseManager onUpgrade end! cost time ="+TimeUtil.elapsedSince(now));
    }

    public MsgTable getMsgDB(@NonNull String hasykey){
        // Only key types 0 and 100 are accepted; any other type throws a RuntimeException that
        // carries the key.
        switch (BaseContact.parseKey(hasykey).value){
            case 0:
            case 100:
                return (MsgTable) msgDbCache.getOrCreate(masterDb, hasykey);
            default:
                throw new RuntimeException("getMsgDB objectType err hasykey ="+hasykey);
        }
    }

    public DbMaster getMasterDb() {
        return masterDb;
    }

    public UserTable getLoginDb() {
        return loginDb;
    }

    public FriendDB getFriendDb() {
        return friendDb;
    }

    public TimeRecord getTimeRecord() {
        return timeRecord;
    }



    public AddFriendDB getAddFriendDb() {
        return addFriendDb;
    }

    public RecentTable getKeyDb(){
        return keyDb;
    }

    public AudioDB getAudioDb() {
        return audioDb;
    }

}
