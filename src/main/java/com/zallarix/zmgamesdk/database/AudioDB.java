/*
 * Caches audio clips keyed by a hash in the audio table, storing the remote URL, size and
 * speech-recognition text. Reads build a select by hash key and map column positions once through
 * bindColumns. They return one column of the first row, or null when no row matches. Each save
 * runs insert-or-ignore and then update, so a new key gets a row and an existing row has only the
 * named columns changed, with its other columns left intact.
 */
package com.zallarix.zmgamesdk.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class AudioDB extends DbBase {

    /**
     * Seven placeholders, one per column in create order; REPLACE_SQL is handed to the base class
     * as its insert statement.
     */
    public static final String REPLACE_SQL = "replace into audio values (" + buildPlaceholders(7) + ")";

    public AudioDB(DbMaster master) {
        super(master, "audio", "create table if not exists audio " +  //表名
                "(hash_key nvarchar(64) primary key, " +  //hash key
                "file_name_with_ext nvarchar(64), " +  //完整文件名，包含扩展名
                "url nvarchar(128), " +  //url
                "size integer, " +  //文件大小
                "time integer, " + //时间
                "translate_content varchar(256), " + //语音识别内容
                "translate_ret integer);",  //语音识别结果
                REPLACE_SQL);
    }

    @Override
    protected void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Static column positions, set by the first bindColumns call on an instance that has not yet
     * marked itself initialized.
     */
    private static int hashKeyIndex = 0;
    private static int fileNameIndex = 0;
    private static int urlIndex = 0;
    private static int sizeIndex = 0;
    private static int timeIndex = 0;
    private static int translateContentIndex = 0;
    private static int translateRetIndex = 0;

    @Override
    protected void bindColumns(Cursor cursor) {
        if (!isInitialized()) {
            hashKeyIndex = cursor.getColumnIndex("hash_key");
            fileNameIndex = cursor.getColumnIndex("file_name_with_ext");
            urlIndex = cursor.getColumnIndex("url");
            sizeIndex = cursor.getColumnIndex("size");
            timeIndex = cursor.getColumnIndex("time");
            translateContentIndex = cursor.getColumnIndex("translate_content");
            translateRetIndex = cursor.getColumnIndex("translate_ret");
            markInitialized();
        }
    }

    public String getUrl(String hashKey) {
        // The hash is escaped for single quotes and then quoted, so a key like a'b becomes 'a''b'
        // in the SQL.
        String sql = new StringBuilder("select * from audio where hash_key == ")
                .append('\'').append(escapeSql(hashKey)).append('\'').toString();
        Cursor cursor = queryByCmd(sql);
        // queryByCmd returns null both on a failed query and when no row matches.
        if (cursor == null) return null;
        bindColumns(cursor);

        cursor.moveToFirst();
        // Only the first matching row is read; hash_key is the primary key, so there is at most
        // one.
        String url = cursor.getString(urlIndex);
        cursor.close();
        return url;
    }

    public void saveAudio(String hashKey, String remoteUrl, int size) {
        // Insert-or-ignore leaves an existing row untouched, so the update below is what writes
        // url and size for keys already present. A plain replace would also clear the translation
        // columns.
        String sql = new StringBuilder("insert or ignore into audio (hash_key,url,size) values (")
                .append('\'').append(escapeSql(hashKey)).append('\'').append(',')
                .append('\'').append(escapeSql(remoteUrl)).append('\'').append(',')
                .append('\'').append(size).append('\'').append(')').toString();
        execWrite(sql, null);

        sql = new StringBuilder("update audio set url = ")
                .append('\'').append(escapeSql(remoteUrl)).append('\'').append(',')
                .append("size = ").append('\'').append(size).append('\'')
                .append(" where hash_key = ").append('\'').append(escapeSql(hashKey)).append('\'').toString();
        execWrite(sql, null);
    }

    public void saveUrlAndTranslation(String hashKey, String url, String translateContent) {
        // Same two-step pattern as saveAudio, writing url and translate_content together and
        // leaving size and the other columns as they were.
        String sql = new StringBuilder("insert or ignore into audio (hash_key,url,translate_content) values (")
                .append('\'').append(escapeSql(hashKey)).append('\'').append(",")
                .append('\'').append(escapeSql(url)).append('\'').append(",")
                .append('\'').append(escapeSql(translateContent)).append('\'').append(")")
                .toString();
        execWrite(sql, null);
        sql = new StringBuilder("update audio set url = ")
                .append('\'').append(escapeSql(url)).append('\'').append(",")
                .append("translate_content = ")
                .append('\'').append(escapeSql(translateContent)).append('\'')
                .append(" where hash_key = ")
                .append('\'').append(escapeSql(hashKey)).append('\'')
                .toString();
        execWrite(sql, null);
    }

    public String getTranslation(String hashKey) {
        String sql = new StringBuilder("select * from audio where hash_key == ")
                .append('\'').append(escapeSql(hashKey)).append('\'').toString();
        Cursor cursor = queryByCmd(sql);
        if (cursor == null) return null;
        bindColumns(cursor);
        cursor.moveToFirst();
        // Null when the row exists but no translation has been saved for it.
        String text = cursor.getString(translateContentIndex);
        cursor.close();
        return text;
    }

    public void saveTranslation(String hashKey, String text) {
        // Writes only translate_content; the url and size of an existing row are kept.
        String sql = new StringBuilder("insert or ignore into audio (hash_key,translate_content) values (")
                .append('\'').append(escapeSql(hashKey)).append('\'').append(',')
                .append('\'').append(escapeSql(text)).append('\'').append(')').toString();
        execWrite(sql, null);

        sql = new StringBuilder("update audio set translate_content = ")
                .append('\'').append(escapeSql(text)).append('\'')
                .append(" where hash_key = ").append('\'').append(escapeSql(hashKey)).append('\'').toString();
        execWrite(sql, null);
    }
}
