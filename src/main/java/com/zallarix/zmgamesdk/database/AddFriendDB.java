/*
 * Persists friend-application records in the add_friend table and loads them back into an
 * AddFriendManager. insertRecord writes one record through the base class's replace statement, so
 * a row with the same id is overwritten. readAll reads every row and resolves column positions
 * once into static fields. It copies each row into the record the manager returns for that id,
 * then notifies the manager once.
 */
package com.zallarix.zmgamesdk.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.misc.TimeUtil;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.model.ApplyRecord;
import com.zallarix.zmgamesdk.core.session.AddFriendManager;

public class AddFriendDB extends DbBase {
    private static final String TBN = "add_friend";

    /**
     * Nine placeholders, bound by position in the create-table column order: id, name,
     * defaulthead, selfheadurl, isRead, modelType, modelStatus, message, time.
     */
    private static final String INSERT_SQL = "replace into " + TBN +
            " values (" + buildPlaceholders(9) + ")";

    public AddFriendDB(DbMaster master) {
        super(master, TBN, "create table if not exists " + TBN +
                " (id integer primary key, name nvarchar(256), defaulthead integer, selfheadurl nvarchar(256), isRead integer, " +
                "modelType integer, modelStatus integer, message blob, time integer );", INSERT_SQL);
    }

    /**
     * The record's type goes into the id column and its count into time; readAll uses id as the
     * manager key and feeds time back into setCount. The remark is stored as bytes in the message
     * blob.
     */
    public void insertRecord(ApplyRecord record) {
        insert(new Object[]{record.getType(), record.getNickname(), record.getHeadId(), record.getHeadUrl(),
                record.isMarked() ? 1 : 0, record.getRole(), record.getState(), StringUtils.toBytes(record.getRemark()),
                record.getCount()});
    }

    /**
     * Column positions are cached in static fields and filled only while this instance has not yet
     * called markInitialized.
     */
    private static int idIndex = 0;
    private static int nameIndex = 0;
    private static int defaultHeadIndex = 0;
    private static int selfHeadUrlIndex = 0;
    private static int isReadIndex = 0;
    private static int modelTypeIndex = 0;
    private static int modelStatusIndex = 0;
    private static int messageIndex = 0;
    private static int timeIndex = 0;

    private static final String[] COLUMNS = new String[]{
            "id",
            "name",
            "defaulthead",
            "selfheadurl",
            "isRead",
            "modelType",
            "modelStatus",
            "message",
            "time"
    };

    public void readAll(AddFriendManager addFriendManager) {
        Cursor cursor = queryTable(TBN, COLUMNS);
        // queryTable also returns null for an empty table, so with no rows the manager is not
        // notified.
        if (cursor == null) {
            Logger.debug("AddFriendDB, readAll, cursor=null");
            return;
        }

        if (!isInitialized()) {
            idIndex = cursor.getColumnIndex("id");
            nameIndex = cursor.getColumnIndex("name");
            defaultHeadIndex = cursor.getColumnIndex("defaulthead");
            selfHeadUrlIndex = cursor.getColumnIndex("selfheadurl");
            isReadIndex = cursor.getColumnIndex("isRead");
            modelTypeIndex = cursor.getColumnIndex("modelType");
            modelStatusIndex = cursor.getColumnIndex("modelStatus");
            messageIndex = cursor.getColumnIndex("message");
            timeIndex = cursor.getColumnIndex("time");

            markInitialized();
        }

        cursor.moveToFirst();
        int count = cursor.getCount();
        long readTime = TimeUtil.now();

        // Each pass reads the current row and then advances; the count comes from getCount, so the
        // last read happens on the last row.
        for (int i = 0; i < cursor.getCount(); ++i) {
            final int key = cursor.getInt(idIndex);
            ApplyRecord record = addFriendManager.getOrCreateFriend(key);

            record.setNickname(cursor.getString(nameIndex));
            record.setHeadId(cursor.getInt(defaultHeadIndex));
            record.setHeadUrl(cursor.getString(selfHeadUrlIndex));
            record.setMarked(cursor.getInt(isReadIndex) != 0);
            record.setRole(cursor.getInt(modelTypeIndex));
            record.setState(cursor.getInt(modelStatusIndex));
            record.setRemark(StringUtils.bytesToString(cursor.getBlob(messageIndex)));
            record.setCount(cursor.getInt(timeIndex));

            cursor.moveToNext();
        }

        cursor.close();
        long timeOffset = TimeUtil.elapsedSince(readTime);
        Logger.info("AddFriendDB, readAll, count: " + count + ", timeOffset: " + timeOffset + "ms");

        addFriendManager.notifyFriendChanged(null);
    }

    @Override
    protected void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
