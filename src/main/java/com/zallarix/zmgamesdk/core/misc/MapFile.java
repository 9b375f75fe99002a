/*
 * Persists a flat string-to-string map as a JSON object in one file, encrypted with UrlSigner
 * using a key derived from the device's ANDROID_ID. The constructor loads the file at once. get
 * and put work on the in-memory JSONObject, put marks it dirty, and save writes the whole object
 * back only when dirty. The three-argument constructor stamps a version under map_file_version and
 * discards the stored file when its version differs.
 */
package com.zallarix.zmgamesdk.core.misc;

import android.provider.Settings;
import android.text.TextUtils;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.misc.crypto.Base64Util;
import com.zallarix.zmgamesdk.core.misc.crypto.UrlSigner;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import org.json.JSONException;
import org.json.JSONObject;

public class MapFile {
    private String dirPath = null;
    private String fileName = null;
    private JSONObject data = null;
    private boolean dirty = false;
    private boolean fresh = true;

    /**
     * Shared by all instances and computed once per process, on the first load or save that needs
     * it.
     */
    private static String cachedKey = null;

    private static synchronized String getEncryptKey() {
        if (null == cachedKey) {
            try {
                // Any failure here leaves the key null, so it falls through to the fixed key
                // below.
                cachedKey = Settings.System.getString(ZMGameSDK.defaultSDK().getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // A non-empty id is Base64-encoded before the length check.
            if (!TextUtils.isEmpty(cachedKey))
                cachedKey = Base64Util.encode(cachedKey);
            // fall back to a fixed key when the device id is missing or too short
            if (null == cachedKey || cachedKey.length() < 8)
                cachedKey = "PLACEHOLDER_KEY";
        }
        return cachedKey;
    }

    public MapFile(String dirPath, String fileName) {
        this.dirPath = dirPath;
        this.fileName = fileName;
        load();
    }

    public MapFile(String dirPath, String fileName, String versionStr) {
        this.dirPath = dirPath;
        this.fileName = fileName;

        load();

        // A null or empty version skips all version handling, leaving the map as loaded.
        if (!TextUtils.isEmpty(versionStr)) {
            // A file that did not load just gets the version stamped and saved.
            if (isFresh()) {
                putAndSave("map_file_version", versionStr);
            } else {
                String oldVersionStr = get("map_file_version");
                if (null != oldVersionStr && oldVersionStr.equals(versionStr)) {
                    Logger.verbose("MapFile, " + fileName + ", version equal = " + oldVersionStr);
                } else {
                    Logger.verbose("MapFile, " + fileName + ", version inequal = " + oldVersionStr +
                            ", " + versionStr);
                    // On a mismatch, including a stored map with no version, the path goes to
                    // FileManager.deleteDir and load runs again, so once the file is gone the map
                    // restarts empty before the new version is saved.
                    FileManager.deleteDir(this.dirPath + this.fileName);
                    load();
                    putAndSave("map_file_version", versionStr);
                }
            }
        }
    }

    private void load() {
        boolean initByFile = false;

        File file = new File(this.dirPath + this.fileName);
        if (file.exists()) {
            int size = (int)file.length();
            BufferedReader br = null;
            try {
                FileReader fr = new FileReader(file);
                br = new BufferedReader(fr);

                char[] buff = new char[size];
                br.read(buff);

                String json = new String(buff);
                // The file holds ciphertext that is decrypted with the shared key before JSON
                // parsing, and any read, decrypt or parse failure is logged and leaves initByFile
                // false.
                json = UrlSigner.decrypt(json, MapFile.getEncryptKey());
                this.data = new JSONObject(json);

                initByFile = true;
                br.close();
            } catch (Exception e) {
                Logger.error(e, "MapFile init error");
            } finally {
                if (null != br) {
                    try {
                        br.close();
                    } catch (Exception e) {
                    }
                }
            }
        }

        // A missing or unreadable file gives an empty map and keeps fresh true.
        if (!initByFile) {
            this.data = new JSONObject();
        } else {
            fresh = false;
        }
    }

    public boolean isFresh() {
        return fresh;
    }

    /**
     * A JSONException from put is ignored, so a failed put leaves dirty and fresh unchanged.
     */
    public synchronized void put(String key, String value) {
        try {
            this.data.put(key, value);
            this.dirty = true;
            fresh = false;
        } catch (JSONException e) {
        }
    }

    public synchronized void putAndSave(String key, String value) {
        this.put(key, value);
        this.save();
    }

    /**
     * Returns null when the key is absent, and getString turns non-string values into text.
     */
    public synchronized String get(String key) {
        String ret = null;
        try {
            ret = this.data.getString(key);
        } catch (JSONException e) {
        }

        return ret;
    }

    /**
     * Writes nothing unless a put happened since the last successful save. On failure the error is
     * logged and dirty stays true, so a later save retries.
     */
    public synchronized void save() {
        if (this.dirty) {
            File file = new File(this.dirPath + this.fileName);
            BufferedWriter br = null;

            try {
                String str = this.data.toString();
                str = UrlSigner.encrypt(str, MapFile.getEncryptKey());

                file.createNewFile();
                FileWriter fw = new FileWriter(file);
                br = new BufferedWriter(fw);

                char[] buff = new char[str.length()];
                str.getChars(0, str.length(), buff, 0);
                br.write(buff);

                br.flush();
                br.close();
            } catch (Throwable e) {
                Logger.error(e, "MapFile save error");
                return;
            } finally {
                if (null != br) {
                    try {
                        br.close();
                    } catch (Exception e) {
                    }
                }
            }
            this.dirty = false;
        }
    }

    /**
     * Removes only the file, leaving the in-memory data and flags as they are.
     */
    public void delete() {
        File file = new File(this.dirPath + this.fileName);
        if (file.exists()) {
            file.delete();
        }
    }
}
