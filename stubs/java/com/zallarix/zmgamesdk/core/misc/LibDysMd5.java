package com.zallarix.zmgamesdk.core.misc;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Stand-in for the host's native integrity library (signature and dex/so MD5 checks). The MD5s
 * are computed here from the installed package; the expected values live in the native library
 * and can't be known, so both checks refuse.
 */
public class LibDysMd5 {

    private final Context context;

    public LibDysMd5(Context context) {
        this.context = context;
    }

    /** MD5 (hex) of the first signing certificate, or "" when it can't be read. */
    public String getSignatureMD5() {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            return hex(MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray()));
        } catch (Exception e) {
            return "";
        }
    }

    /** The expected signature is unknown: refuses. */
    public boolean checkSignatureMD5(int option) {
        return false;
    }

    /** "name:md5" of each dex and native library in the installed APK. */
    public String[] getDexSoMD5List(int option) {
        List<String> lines = new ArrayList<>();
        String apk = context.getApplicationInfo() == null ? null : context.getApplicationInfo().sourceDir;
        if (apk == null) {
            return new String[0];
        }
        try (ZipFile zip = new ZipFile(apk)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String name = entry.getName();
                if (name.endsWith(".dex") || name.endsWith(".so")) {
                    lines.add(name + ":" + md5(zip, entry));
                }
            }
        } catch (Exception e) {
            return new String[0];
        }
        return lines.toArray(new String[0]);
    }

    /** The expected dex/so MD5s are unknown: refuses. */
    public boolean checkDexSoMD5(int option) {
        return false;
    }

    private static String md5(ZipFile zip, ZipEntry entry) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        try (InputStream in = zip.getInputStream(entry)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                digest.update(buf, 0, n);
            }
        } catch (IOException e) {
            throw e;
        }
        return hex(digest.digest());
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
