package com.zallarix.zmgamesdk.core;

import android.text.TextUtils;

import com.zallarix.zmgamesdk.exception.ZMParamsErrorException;
import com.zallarix.zmgamesdk.param.SDKParams;

/**
 * Process-wide SDK settings held in static fields; load replaces only the project-related ones.
 */
public class SdkConfig {
    private static String PREFIX = "android_";
    public static boolean allowRecord = false;
    public static String archivePath = "";
    public static boolean autoLogin = true;
    public static boolean checkUpdate = false;
    /** Whether the bundled test archive is copied over the archive path at start; kept off. */
    public static boolean copyAsset = false;
    public static boolean debugEnabled = false;
    public static String floatButtonBuyProduct = "";
    public static boolean logEnabled = true;
    public static boolean pendingExit = false;
    public static int projectId = 0;
    public static String projectName = "";
    public static boolean showFloat = true;
    public static boolean strictMode = false;
    public static boolean tasteMode = false;
    /** Whether UDP traffic is also measured (UdpStatisticService); off unless turned on. */
    public static boolean udpStatisticEnabled = false;
    /** Whether the voice window shows its traffic statistics; off unless turned on. */
    public static boolean statisticEnabled = false;
    /** Whether UDP round trips are measured with pings (RttMonitor); off unless turned on. */
    public static boolean udpPingEnabled = false;
    /** The raffle entry of the float menu: set by the float menu when the server allows it. */
    public static boolean raffleEnabled = false;
    public static boolean raffleShown = false;
    public static boolean showRaffle = false;
    public static boolean zmAuthSupported = false;
    /** Pre-show mode: the game is shown before release, so nothing can be bought (checkPay answers 1, showPay fails). */
    public static boolean preShow = false;
    /** Whether real-time voice is on: the float menu shows its voice and setting items only then. */
    public static boolean rtvEnabled = false;
    /** Whether the SDK is ready for GameUpdateManager.runWhenReady to answer at once. */
    public static boolean ready = false;

    /**
     * Calls reset first, so values from an earlier load never carry over. If params is null, this
     * throws after the reset and the fields keep their defaults.
     */
    public static void load(SDKParams params) {
        try {
            reset();
            if (params == null) {
                throw new ZMParamsErrorException("param is empty.");
            }
            int id = (Integer) params.get("key_project_id");
            String name = (String) params.get("key_project_name");
            String archive = params.get("key_archive_path", "");
            projectName = name;
            projectId = id;
            zmAuthSupported = params.get("key_zm_auth_support", Boolean.valueOf(zmAuthSupported)).booleanValue();
            archivePath = archive;
            // An explicit key_float_button_buy_product overrides the per-project defaults below.
            // Any other project id gets an empty product, so hasBuyProduct returns false.
            if (params.contains("key_float_button_buy_product")) {
                floatButtonBuyProduct = (String) params.get("key_float_button_buy_product");
            } else if (projectId == 312) {
                floatButtonBuyProduct = "m2csm.android.activation";
            } else if (projectId == 307) {
                floatButtonBuyProduct = "m3csmtw.android.activation";
            } else {
                floatButtonBuyProduct = "";
            }
        } catch (Throwable thrown) {
            // Rethrows any throwable unchanged, including checked ones, without declaring it.
            throw sneakyThrow(thrown);
        }
    }

    public static String getProjectIdString() {
        return String.valueOf(projectId);
    }

    /**
     * For example, projectName "demo" gives "android_demo".
     */
    public static String getProjectTag() {
        return PREFIX + projectName;
    }

    public static boolean hasBuyProduct() {
        return !TextUtils.isEmpty(floatButtonBuyProduct);
    }

    public static String getBuyProduct() {
        return floatButtonBuyProduct;
    }

    public static boolean canBuy() {
        return hasBuyProduct();
    }

    public static String getBuyProductId() {
        return getBuyProduct();
    }

    public static void reset() {
        projectName = "";
        projectId = 0;
        zmAuthSupported = false;
        archivePath = "";
        floatButtonBuyProduct = "";
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
