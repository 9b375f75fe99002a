/*
 * Keeps the recent-conversation list in one recently_list table, one row per conversation id.
 * saveRecent writes an item's id, priority and its name passed through ByteCodec.xorStringOrEmpty.
 * loadRecent reads every row, applies ByteCodec.xorString to the stored name, updates or creates
 * the matching item through the event hub and posts it. Column positions start at 0, so
 * bindColumns must see a cursor before rows are read.
 */
package com.zallarix.zmgamesdk.database;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import com.zallarix.zmgamesdk.core.misc.ByteCodec;
import com.zallarix.zmgamesdk.core.model.ConversationItem;
import com.zallarix.zmgamesdk.core.session.SocialContext;

public class RecentTable extends DbBase {

    /**
     * Columns queried by loadRecent; bindColumns looks up positions by these same names.
     */
    private static final String[] columnNames = {
            "hashkey",
            "lasttime",
            "lastchatcontent",
    };
    /**
     * Three placeholders for the three columns in declaration order; a row with an existing
     * hashkey replaces the old one.
     */
    private static final String insertSql2 = "replace into recently_list values (" + buildPlaceholders(3) + ")";

    private int hashkeyIndex = 0;
    private int lastTimeIndex = 0;
    private int lastContentIndex = 0;

    public RecentTable(DbMaster dbMaster) {
        super(dbMaster, "recently_list",
                "create table if not exists recently_list (" +
                        "hashkey nvarchar(64) primary key, " +
                        "lasttime integer, " +
                        "lastchatcontent nvarchar(256) " +
                        ");",
                insertSql2);
    }

    @Override
    protected void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // 这里不做具体实现
    }

    public void deleteRecent(String hashkey) {

        execWrite("delete from recently_list where hashkey == " + DatabaseUtils.sqlEscapeString(hashkey), null);
    }

    public void saveRecent(@NonNull ConversationItem item) {

        // The priority goes into the lasttime column, and loadRecent restores it with setPriority.
        int content = item.getPriority();
        super.insert(new Object[]{
                item.getId(),
                content,
                ByteCodec.xorStringOrEmpty(item.getName())
        });

    }

    public void loadRecent(SocialContext socialContext) {

        Cursor cr = queryTable("recently_list", columnNames);
        if (cr != null) {
            bindColumns(cr);

            cr.moveToFirst();

            // Each row reuses or creates the item via getOrCreateRecent, sets its priority and
            // name, and posts it to the event hub.
            for (int i = 0; i < cr.getCount(); ++i) {
                String hashkey = cr.getString(hashkeyIndex);
                int lastTime = cr.getInt(lastTimeIndex);
                String lastContent = ByteCodec.xorString(cr.getString(lastContentIndex));
                ConversationItem item =  socialContext.getEventHub().getOrCreateRecent(hashkey);
                item.setPriority(lastTime);
                item.setName(lastContent);
                socialContext.getEventHub().postRecent(item);
                cr.moveToNext();
            }
            cr.close();
        }
    }

    @Override
    protected void bindColumns(Cursor cr) {

        // Positions are instance fields here, bound from the first cursor this instance sees and
        // reused afterwards.
        if (isInitialized()) {
            return;
        }

        hashkeyIndex = cr.getColumnIndex(columnNames[0]);
        lastTimeIndex = cr.getColumnIndex(columnNames[1]);
        lastContentIndex = cr.getColumnIndex(columnNames[2]);

        markInitialized();
    }

}
