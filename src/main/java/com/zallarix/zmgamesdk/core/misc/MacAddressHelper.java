/*
 * Finds the device's Wi-Fi MAC address by trying three sources in turn: WifiManager connection
 * info, the wlan0 network interface, and the wlan0 address file under /sys. Each source's
 * exceptions are swallowed, and a result counts only when isValidMac accepts it, so a failure or
 * the fixed 02:00:00:00:00:00 value moves on to the next source. When every source fails, that
 * fixed value is returned. getCompactMacAddress strips the colons for callers that need a
 * 12-character form.
 */
package com.zallarix.zmgamesdk.core.misc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;

public class MacAddressHelper {
    public static String getMacAddress(Context context) {
        String macSerial = null;
        try {
            macSerial = MacAddressHelper.getMacFromWifiInfo(context);
        } catch (Exception e) { }
        if (! MacAddressHelper.isValidMac(macSerial)) {
            try {
                macSerial = MacAddressHelper.getMacFromNetworkInterface();
            } catch (Exception e) { }
            if (! MacAddressHelper.isValidMac(macSerial)) {
                try {
                    macSerial = MacAddressHelper.getMacFromSysFile();
                } catch (Exception e) { }
                if (! MacAddressHelper.isValidMac(macSerial)) macSerial = "02:00:00:00:00:00";
            }
        }
        return macSerial;
    }

    @NonNull public static String getCompactMacAddress(Context context) {
        // For example, AA:BB:CC:DD:EE:FF becomes AABBCCDDEEFF, and any result that is not 12
        // characters after joining is replaced by the fixed address with its colons removed.
        String mac = TextUtils.join("", getMacAddress(context).split(":"));
        if (mac.length() != 12) mac = TextUtils.join("", "02:00:00:00:00:00".split(":"));
        return mac;
    }

    /**
     * Rejects null, empty, and the fixed fallback address, the last being what getMacAddress
     * returns when nothing is found.
     */
    private static boolean isValidMac(String macSerial) {
        return !TextUtils.isEmpty(macSerial) && !"02:00:00:00:00:00".equals(macSerial);
    }

    @SuppressLint("HardwareIds")
    private static String getMacFromWifiInfo(Context context){
        WifiManager wifiMan = (WifiManager) context.getSystemService(
                Context.WIFI_SERVICE);

        WifiInfo wifiInfo = wifiMan.getConnectionInfo();
        if (null == wifiInfo) return null;

        return wifiInfo.getMacAddress();
    }

    private static String getMacFromNetworkInterface() throws SocketException {
        List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
        for (NetworkInterface nif : all) {
            // Only the interface named wlan0, compared ignoring case, is considered, and the first
            // match ends the search either way.
            if (!nif.getName().equalsIgnoreCase("wlan0"))
                continue;

            byte[] macBytes = nif.getHardwareAddress();
            if (macBytes == null)
                return null;

            StringBuilder res1 = new StringBuilder();
            for (byte b: macBytes) {
                // Each byte prints as two uppercase hex digits, and a negative byte prints in
                // unsigned form, so -1 gives FF.
                res1.append(String.format("%02X:", b));
            }

            if (res1.length() > 0) {
                // Drops the trailing colon left by the loop.
                res1.deleteCharAt(res1.length() - 1);
            }
            return res1.toString();
        }
        return null;
    }

    private static String getMacFromSysFile() throws IOException {
        String str = "";

        // Returns null when the file is missing or unreadable, otherwise the file's text with
        // surrounding whitespace removed.
        File mac = new File("/sys/class/net/wlan0/address");
        if (mac.exists() && mac.canRead()) {
            StringWriter sw = new StringWriter();
            BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(mac), "UTF-8"));
            try {
                IoUtils.copy(br, sw);
            } finally {
                IoUtils.close(br);
                IoUtils.close((Closeable) sw);
            }
            str = sw.toString().trim();
        }
        else
            str = null;
        return str;
    }
}
