/*
 * Each construction stores itself in the static instance and replaces the shared md5Helper and
 * safeHelper, both built from the given context. The instance methods delegate to those helpers
 * and pass option to the MD5 checks. getSafeValue calls detectEmulator, and storeSafeValue
 * forwards to uploadLog.
 */
package com.zallarix.zmgamesdk.core.misc;

import android.content.Context;

public class SdkFacade {
    public static SdkFacade instance = null;
    public static LibDysMd5 md5Helper;
    public static LibDysSafe safeHelper;
    private Context context;
    private int option;

    public SdkFacade(Context context, int option) {
        this.context = context;
        this.option = option;
        instance = this;

        md5Helper = new LibDysMd5(context);
        safeHelper = new LibDysSafe(context);
    }

    public String getMd5() {
        return md5Helper.getSignatureMD5();
    }

    public boolean checkMd5() {
        return md5Helper.checkSignatureMD5(option);
    }

    public String[] getMd5Lines() {
        return md5Helper.getDexSoMD5List(option);
    }

    public boolean isMd5Valid() {
        return md5Helper.checkDexSoMD5(option);
    }

    public int getSafeValue() {
        return safeHelper.detectEmulator();
    }

    public void storeSafeValue(String token, String extra) {
        safeHelper.uploadLog(token, extra);
    }
}
