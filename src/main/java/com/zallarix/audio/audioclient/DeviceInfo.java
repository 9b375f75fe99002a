/*
 * Gathers device details and switches the system audio mode. getInstance keeps one object built
 * from the first context. collectInfo fills the public fields from Build, /proc and /sys files,
 * ActivityManager and the network interfaces; each reader leaves its empty or zero default when
 * its source is missing or unreadable. Without a context, getAudioMode returns MODE_NORMAL and
 * setAudioMode does nothing.
 */
package com.zallarix.audio.audioclient;

import android.app.ActivityManager;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 设备信息（写入引擎日志）与通话音频模式的切换
 */
public class DeviceInfo {
    /**
     * 需要指定音频模式的机型（Build.MODEL）
     */
    public static final String[] IN_CALL_MODELS = {};
    public static final String[] IN_COMMUNICATION_MODELS = {};
    public static final String[] NORMAL_MODELS = {};

    /**
     * Set once by getInstance; the synchronization there keeps two threads from building two
     * objects.
     */
    private static DeviceInfo instance = null;

    private final AudioManager audioManager;
    private final ActivityManager activityManager;

    public String manufacturer = "";
    public String model = "";
    public String version = "";
    public String cpuName = "";
    public String mac = "";
    public String ip = "";
    public String board = "";
    public String device = "";
    public String display = "";
    public String hardware = "";
    public String buildId = "";
    public String product = "";
    public String radio = "";
    /**
     * 内存，单位G
     */
    public float memory = 0;
    /**
     * CPU频率，单位KHZ
     */
    public long maxCpuFreq = 0;
    public long minCpuFreq = 0;
    public List<String> cpuAbis = new ArrayList<>();
    /**
     * 机型不在列表中时，是否按厂商选择音频模式
     */
    public boolean adaptByManufacturer = false;

    /**
     * A null context leaves both managers null, which the audio mode methods and the memory step
     * of collectInfo check for.
     */
    private DeviceInfo(Context context) {
        if (context != null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        } else {
            audioManager = null;
            activityManager = null;
        }
    }

    /**
     * Only the first call's context is used; a later call with another context gets the same
     * object.
     */
    public static synchronized DeviceInfo getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfo(context);
        }
        return instance;
    }

    public void collectInfo() {
        // String.valueOf turns a null Build field into the text "null", so these fields are never
        // null.
        manufacturer = String.valueOf(Build.MANUFACTURER);
        model = String.valueOf(Build.MODEL);
        version = String.valueOf(Build.VERSION.RELEASE);
        board = String.valueOf(Build.BOARD);
        device = String.valueOf(Build.DEVICE);
        display = String.valueOf(Build.DISPLAY);
        hardware = String.valueOf(Build.HARDWARE);
        buildId = String.valueOf(Build.ID);
        product = String.valueOf(Build.PRODUCT);
        radio = String.valueOf(Build.getRadioVersion());
        // Arrays.asList gives a fixed-size list over the Build array, so adding to cpuAbis
        // afterwards throws.
        cpuAbis = Build.SUPPORTED_ABIS != null ? Arrays.asList(Build.SUPPORTED_ABIS) : new ArrayList<String>();
        cpuName = readCpuName();
        // Values come from the cpu0 kernel frequency files; readLong gives 0 when a file is absent
        // or not a number.
        maxCpuFreq = readLong("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
        minCpuFreq = readLong("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq");
        if (activityManager != null) {
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(info);
            // totalMem is in bytes, so dividing by 1024 cubed gives gigabytes: 4294967296 bytes
            // becomes 4.0.
            memory = info.totalMem / (1024f * 1024f * 1024f);
        }
        readNetwork();
    }

    public AudioMode getAudioMode() {
        if (audioManager == null) {
            return AudioMode.MODE_NORMAL;
        }
        return AudioMode.fromValue(audioManager.getMode());
    }

    public void setAudioMode(AudioMode mode) {
        if (audioManager != null && mode != null) {
            audioManager.setMode(mode.getValue());
        }
    }

    /**
     * Returns the trimmed text after the colon of the first line starting with "Hardware" or
     * "model name": "Hardware : X1" gives "X1". Returns empty when there is no such line or the
     * file cannot be read.
     */
    private static String readCpuName() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("Hardware") || line.startsWith("model name")) {
                    int index = line.indexOf(':');
                    if (index >= 0) {
                        return line.substring(index + 1).trim();
                    }
                }
            }
        } catch (IOException e) {
            // 无法读取时保留空值
        }
        return "";
    }

    /**
     * Parses only the first line, trimmed: "1804800" gives 1804800. An empty file, a read error or
     * non-numeric text gives 0.
     */
    private static long readLong(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line = reader.readLine();
            return line != null ? Long.parseLong(line.trim()) : 0;
        } catch (IOException | NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Takes the first IPv4 address (four address bytes) of the first interface that is up and not
     * loopback, then stops. It sets ip and, if the interface reports a hardware address, mac as
     * colon-joined uppercase hex pairs, so bytes 0x0A 0x1B give "0A:1B". Any exception, such as a
     * missing interface list, ends the search with whatever was set so far.
     */
    private void readNetwork() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (nif.isLoopback() || !nif.isUp()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address.getAddress().length == 4) {
                        ip = address.getHostAddress();
                        byte[] hw = nif.getHardwareAddress();
                        if (hw != null) {
                            StringBuilder sb = new StringBuilder();
                            for (byte b : hw) {
                                if (sb.length() > 0) {
                                    sb.append(':');
                                }
                                sb.append(String.format("%02X", b));
                            }
                            mac = sb.toString();
                        }
                        return;
                    }
                }
            }
        } catch (Exception e) {
            // 无网络接口时保留空值
        }
    }
}
