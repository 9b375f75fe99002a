/*
 * Lazily builds one DbBase per key. The first getOrCreate for a key creates the entry, runs its
 * create-table statement on the writable database and stores it; later calls return the stored
 * entry.
 */
package com.zallarix.zmgamesdk.database;

import android.database.sqlite.SQLiteDatabase;

import java.util.Hashtable;

public abstract class DbCache<K, T extends DbBase> {
    private Hashtable<K, T> cache = new Hashtable<>();

    public synchronized T getOrCreate(DbMaster master, K key) {
        T result;
        if (cache.containsKey(key)) {
            result = cache.get(key);
        } else {
            result = createEntry(master, key);
            result.createTable(master.getOpenHelper().getWritableDatabase());
            cache.put(key, result);
        }
        return result;
    }

    protected abstract T createEntry(DbMaster master, K key);

    protected abstract void onUpgrade(DbMaster master, SQLiteDatabase db, int oldVersion, int newVersion);
}
