/*
 * Base for one-table helpers: it holds the table name, create statement and insert statement, and
 * routes reads and writes through the shared DbMaster. Reads open a DbMaster transaction, run the
 * query and end the transaction. They hand back a cursor only when it has rows and return null
 * otherwise. Writes go straight to the writable database, and errors are rethrown only in debug
 * mode. Subclasses cache column positions through bindColumns, guarded by the per-instance
 * initialized flag.
 */
package com.zallarix.zmgamesdk.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zallarix.zmgamesdk.core.misc.StackLogUtil;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

public abstract class DbBase {
    protected String tableName;
    protected String createSql;
    protected String insertSql;
    private DbMaster master;
    private boolean initialized = false;

    //创建SQL后缀片段，给出?的数量，生成用逗号分隔的"?"列表片段
    public static String buildPlaceholders(int n) {
        // For n = 3 the loop appends "?," twice and then one "?", giving "?,?,?"; any n below 1
        // throws.
        if (n <= 0) {
            throw new RuntimeException("DBbase buildArgStr arg less than 0. n=" + n);
        }
        StringBuilder builder = new StringBuilder(n * 2 + 1);
        for (int i = 0; i < n - 1; ++i) {
            builder.append("?,");
        }
        builder.append('?');
        return builder.toString();
    }

    //转义单引号，用于拼接到SQL字符串常量中
    protected static String escapeSql(String value) {
        // String.valueOf turns null into the text null, and each quote is doubled, so it's becomes
        // it''s.
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Only the master is kept; the table name and both SQL strings stay null.
     */
    public DbBase(DbMaster master, String tableName) {
        this.master = master;
    }

    public DbBase(DbMaster master, String tableName, String createSql, String insertSql) {
        this.master = master;
        this.tableName = tableName;
        this.createSql = createSql;
        this.insertSql = insertSql;
    }

    //复杂建表语句，传入子类
    public void createTable(SQLiteDatabase db) {
        // Runs the create statement given to the constructor; in debug mode failures propagate,
        // otherwise they are only logged.
        if (db != null) {
            try {
                db.execSQL(createSql);
            } catch (Exception e) {
                if (DatabaseManager.debugMode) {
                    throw e;
                }
                Logger.error("createTable" + e.getMessage());
            }
        } else {
            StackLogUtil.logStackTrace("createTable db == null");
        }
    }


    protected Cursor queryTable(String table, String[] columns) {
        return queryTableWhere(table, columns, null, null);
    }

    protected Cursor queryTableWhere(String table, String[] columns, String whereClause, String[] whereArgs) {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        // false selects the readable database's transaction in DbMaster; the finally block ends it
        // even when the query throws.
        master.beginTransaction(false);
        try {
            db = master.getOpenHelper().getWritableDatabase();
            cursor = db.query(table, columns, whereClause, whereArgs, null, null, null);
        } finally {
            master.endTransaction();
        }

        try {
            // An empty result is closed here and reported as null, so callers need not check
            // getCount. A non-null cursor must be closed by the caller.
            if (cursor == null || cursor.getCount() == 0) {
                if (cursor != null) cursor.close();
                return null;
            } else {
                return cursor;
            }
        } catch (Exception e) {
            Logger.error("DBBase, readAllKeys, error = " +
                    e.getMessage() + ", tbName=" + table);
        }

        if (cursor != null) cursor.close();
        return null;
    }

    protected Cursor queryByCmd(String cmd) {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        master.beginTransaction(false);
        try {
            db = master.getOpenHelper().getReadableDatabase();
            cursor = db.rawQuery(cmd, null);
        } catch (Exception e) {
            Logger.error("readAllKeyByCmd: " + Log.getStackTraceString(e));
            // A failed rawQuery is logged and gives null; the finally block still ends the
            // transaction.
            return null;
        } finally {
            master.endTransaction();
        }

        try {
            if (cursor == null || cursor.getCount() == 0) {
                if (cursor != null) cursor.close();
                return null;
            } else {
                return cursor;
            }
        } catch (Exception e) {
            Logger.error("DBBase, readAllKeysByCmd, error = " +
                    e.getMessage() + ", cmd=" + cmd);
        }

        if (cursor != null) cursor.close();
        return null;

    }

    /**
     * No-op hook that subclasses override to read column positions from the first cursor they get.
     */
    protected void bindColumns(Cursor cursor) {
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void markInitialized() {
        initialized = true;
    }

    protected void insert(Object[] args) {
        execWrite(insertSql, args);
    }

    /**
     * A null args array selects the execSQL overload without bindings; otherwise the values fill
     * the ? placeholders in order.
     */
    protected void execWrite(String sql, Object[] args) {
        try {
            if (args == null) {
                master.getOpenHelper().getWritableDatabase().execSQL(sql);
            } else {
                master.getOpenHelper().getWritableDatabase().execSQL(sql, args);
            }

        } catch (Exception e) {
            Logger.error("execSQLWriteDB: cmd = " + sql);
            if (DatabaseManager.debugMode) {
                throw e;
            }
        }
    }

    public static void dropTable(SQLiteDatabase db, String tableName) {
        db.execSQL("drop table if exists '" + tableName + "'");
    }

    public void clearTable(){
        // Deletes every row but keeps the table and its schema.
        execWrite("delete from '" + tableName + "'", null);
    }

    protected abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
