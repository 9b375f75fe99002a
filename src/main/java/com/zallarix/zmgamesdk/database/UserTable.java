/*
 * Persists user profile fields in a single user table keyed by integer id, and loads the current
 * user's row into the matching contact from the social context. saveUser writes five values in the
 * create statement's column order and loadCurrentUser reads them back through the matching
 * setters. Target maps to id, unique id to name, head id to def_head, self head url to
 * self_head_url, and visibility to is_auto_play_audio as 1 or 0.
 */
package com.zallarix.zmgamesdk.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.model.StrangerContact;

public class UserTable extends DbBase {

    private static final String[] columnNames = {
            "id",
            "name",
            "def_head",
            "self_head_url",
            "is_auto_play_audio"
    };
    /**
     * Five placeholders for the five columns; saving the same id again replaces the earlier row.
     */
    private static final String insertSql3 = "replace into user values (" + buildPlaceholders(5) + ")";

    private int idIndex = 0;
    private int nameIndex = 0;
    private int defHeadIndex = 0;
    private int selfHeadUrlIndex = 0;
    private int autoPlayAudioIndex = 0;

    public UserTable(DbMaster dbMaster) {
        // is_auto_play_audio defaults to 1 only for inserts that omit it; saveUser always supplies
        // all five values.
        super(dbMaster, "user",
                "create table if not exists user (" +
                        "id integer primary key ," +
                        "name nvarchar(48), " +
                        "def_head integer, " +
                        "self_head_url nvarchar(144), " +
                        "is_auto_play_audio integer default 1" +
                        ");",
                insertSql3);
    }

    @Override
    protected void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // 这里不做具体实现
    }

    public void saveUser(StrangerContact user) {
        // Order must match the columns: id, name, def_head, self_head_url, is_auto_play_audio.
        Object[] data = {
                user.getTarget(),
                user.getUniqueId(),
                user.getHeadId(),
                user.getSelfHeadUrl(),
                user.isVisible() ? 1 : 0
        };
        Logger.StackLog.log("db replace");
        super.insert(data);
    }

    public void loadCurrentUser() {
        int userId = SdkCore.getInstance().getUserInfo().zmId;
        // A user id of -1 skips the query, so no contact is touched.
        if (userId != -1) {
            // The id is quoted, but the integer column applies integer affinity in the comparison,
            // so '42' still matches row 42.
            Cursor cr = queryByCmd("select * from user where id == '" + userId + "'");
            if (cr != null) {
                bindColumns(cr);
                // id is the primary key, so at most one row exists; with none, getStranger is not
                // called and nothing changes.
                if (cr.moveToFirst()) {
                    StrangerContact user = SdkCore.getInstance().getSocialContext().getStranger(String.valueOf(userId));
                    user.setUniqueId(cr.getString(nameIndex));
                    user.setHeadId(cr.getInt(defHeadIndex));
                    user.setSelfHeadUrl(cr.getString(selfHeadUrlIndex));
                    // A stored 1 becomes true and any other value false.
                    user.setVisible(cr.getInt(autoPlayAudioIndex) == 1);
                }
                cr.close();
            }
        }
    }

    @Override
    protected void bindColumns(Cursor cr) {

        // Binds once per instance; later cursors reuse these positions.
        if (isInitialized()) {
            return;
        }

        idIndex = cr.getColumnIndex(columnNames[0]);
        nameIndex = cr.getColumnIndex(columnNames[1]);
        defHeadIndex = cr.getColumnIndex(columnNames[2]);
        selfHeadUrlIndex = cr.getColumnIndex(columnNames[3]);
        autoPlayAudioIndex = cr.getColumnIndex(columnNames[4]);

        markInitialized();
    }
}
