/*
 * Upgrades every per-conversation message table when the database version changes, and creates
 * MsgTable entries for the cache. onUpgrade lists table names from sqlite_master, turns each
 * msg_<digits>_<digits> name back into a target id, and runs onUpgrade on a new MsgTable per
 * distinct id. newMsgTable is where both paths create tables, so a subclass can substitute its own
 * MsgTable.
 */
package com.zallarix.zmgamesdk.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zallarix.zmgamesdk.core.misc.log.Logger;

import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MsgTableMigrator extends DbCache{

	public MsgTableMigrator() {
	}

    @Override
    protected DbBase createEntry(DbMaster dbMaster, Object targetId) {
        // targetId must be a String; any other type fails the cast with ClassCastException.
        return newMsgTable(dbMaster, (String)targetId);
    }
	protected MsgTable newMsgTable(DbMaster dbMaster, String targetId) {
		return new MsgTable(dbMaster, targetId);
	}

    @Override
    protected void onUpgrade(DbMaster dbMaster, SQLiteDatabase db, int oldVersion, int newVersion){
        // In LIKE, "_" matches any single character, so this can return extra names; the regex
        // below does the exact filtering.
        Cursor cursor = db.rawQuery("select name from sqlite_master where type= 'table' and tbl_name like 'msg_%'", null);
        if (cursor != null) {
            if(cursor.getCount() > 0){
                // A set, so a target id reached by several names is upgraded only once.
                HashSet<String> tablePeerIds = new HashSet<>();
                Pattern pattern = Pattern.compile("msg_(\\d+_\\d+)");
                String tableName;
                while (cursor.moveToNext()) {
                    tableName = cursor.getString(0);
                    Matcher m = pattern.matcher(tableName);
                    if(m.matches()){
                        // Only whole-name matches get here, e.g. "msg_0_1234" yields target id
                        // "0&1234", while "msg_abc" is skipped.
                        String targetId = m.group(1).replaceAll("_", "&");
                        tablePeerIds.add(targetId);
                    }
                }
                for(String tableId: tablePeerIds){
                    MsgTable msgTable = newMsgTable(dbMaster, tableId);
                    msgTable.onUpgrade(db, oldVersion, newVersion);
                }
            }else{
                Logger.logger.warn("upgradeAll: cursor getCount is 0!");
            }
            cursor.close();
        }else{
            Logger.logger.warn("upgradeAll: cursor is null!");
        }
    }
}
