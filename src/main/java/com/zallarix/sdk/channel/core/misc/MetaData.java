package com.zallarix.sdk.channel.core.misc;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.zallarix.sdk.channel.core.misc.log.LogTool;

/**
 * 读取AndroidManifest中application的meta-data
 */
public class MetaData {

    private final Bundle bundle;

    private MetaData(Bundle bundle) {
        this.bundle = bundle;
    }

    /**
     * A failed lookup gives an empty MetaData, whose values are all null.
     */
    public static MetaData generate(Application application) {
        Bundle bundle = null;
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            bundle = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            LogTool.w("meta data not found: " + e.getMessage());
        }
        return new MetaData(bundle == null ? new Bundle() : bundle);
    }

    /**
     * Non-string values (numbers, booleans) are given as text; a missing key gives null.
     */
    public String getString(String key) {
        Object value = bundle.get(key);
        return value == null ? null : String.valueOf(value);
    }
}
