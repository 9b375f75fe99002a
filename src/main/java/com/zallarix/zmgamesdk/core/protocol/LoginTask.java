/*
 * Builds and sends login command 17 and writes its reply into the shared account info. login()
 * sets the credentials on the registered instance, sends, and then blocks in waitForResponse for
 * up to 15 seconds. On result 0 the task stores the ids and a normalized account name, sets login
 * state 2, and parses extra info: pay tag, function list, reservation gift and taste flag. From
 * there checkTasteMode may start a pay check. Any other result only reads update info.
 */
package com.zallarix.zmgamesdk.core.protocol;

import android.os.Build;
import android.text.TextUtils;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.announce.GameUpdateManager;
import com.zallarix.zmgamesdk.core.SdkConfig;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.friend.bar.emotion.SdkPreferences;
import com.zallarix.zmgamesdk.core.misc.ActivityConfig;
import com.zallarix.zmgamesdk.core.misc.DeviceInfo;
import com.zallarix.zmgamesdk.core.misc.KeyedCounter;
import com.zallarix.zmgamesdk.core.misc.MacAddressHelper;
import com.zallarix.zmgamesdk.core.misc.SessionManager;
import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.misc.DeviceInfo2;
import com.zallarix.zmgamesdk.core.misc.log.DebugLog;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.net.NetworkStateMonitor;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;
import com.zallarix.zmgamesdk.core.tracking.report.ChannelConfig;
import com.zallarix.zmgamesdk.func.FuncControlCenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginTask extends ProtocolTask {
    private String account = "";
    private String password = "";
    private String identityCode = "";
    /**
     * Set in onResponse when the logged-in account name differs from the one held before, or when
     * none was held. TasteModeCheckCallback reads it later.
     */
    public boolean needsPayCheck = false;

    public LoginTask(SdkCore sdkCore) {
        super(17, sdkCore);
    }

    /**
     * Returns waitForResponse's value, which is true on timeout or connection retry, not on
     * success. The login outcome itself is left in getAccountInfo().loginResult.
     */
    public static boolean login(SdkCore sdkCore, String str, String str2, String str3) {
        LoginTask loginTask = (LoginTask) sdkCore.getProtocolManager().getProtocol(17);
        loginTask.account = str;
        loginTask.password = str2;
        loginTask.identityCode = str3;
        loginTask.send();
        return loginTask.waitForResponse(15000L);
    }

    @Override
    public boolean fillRequest(PacketWriter packetWriter) {
        // With a local version code of -1, nothing is written and send() returns false. login()
        // ignores that result and still waits.
        if (GameUpdateManager.getInstance().getLocalVersionCode() == -1) {
            Logger.warn("Login getLocalVersion = -1");
            return false;
        }
        // The order of these writes is the wire layout. Inserting or reordering a field shifts
        // every field after it.
        packetWriter.writeInt(KeyedCounter.nextIdFor(this));
        packetWriter.writeShort(SdkConfig.projectId);
        packetWriter.writeString(this.account);
        packetWriter.writeString(this.password);
        packetWriter.writeString(MacAddressHelper.getCompactMacAddress(this.context.getContext()));
        packetWriter.writeByte((byte) 6);
        packetWriter
            .writeString("" + GameUpdateManager.getInstance().getLocalVersionCode());
        packetWriter.writeString(this.identityCode);
        // All the puts share one try block. If any getter throws, the keys after it are skipped
        // and the JSON is sent with only the keys added so far.
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("terminal",
                DeviceInfo2.getDeviceDescription(this.context.getContext()));
            jSONObject.put("tg_account", "" + ChannelConfig.channelId);
            jSONObject.put("os", "Android:" + Build.VERSION.RELEASE);
            jSONObject.put("network_env", getNetworkEnvironment());
            jSONObject.put("apk_sign", SessionManager.getInstance().getCachedValue());
            jSONObject.put("game_version", StringUtils.nullToEmpty(
                DeviceInfo2.getAppVersionName(this.context.getContext())));
            jSONObject.put("imei", StringUtils
                .nullToEmpty(DeviceInfo.getDeviceIdQuietly(this.context.getContext())).toLowerCase()
                .replace("-", ""));
            // For example, width 1080 and height 1920 give "1080*1920".
            jSONObject.put("resolution",
                ActivityConfig.getScreenWidth() + "*" + ActivityConfig.getScreenHeight());
        } catch (Throwable unused) {
        }
        packetWriter.writeString(jSONObject.toString());
        DebugLog.print(jSONObject.toString());
        DebugLog.print(StringUtils.toJson("mac",
            MacAddressHelper.getCompactMacAddress(this.context.getContext()), "identityCode",
            this.identityCode, "updateVer",
            Integer.valueOf(GameUpdateManager.getInstance().getLocalVersionCode()), "tg_account",
            "" + ChannelConfig.channelId, "terminal",
            DeviceInfo2.getDeviceDescription(this.context.getContext())).toString());
        Logger.info("CCProtocol, nsLogin[0x11], versionCode: "
            + GameUpdateManager.getInstance().getLocalVersionCode());
        return true;
    }

    /**
     * Maps NetworkStateMonitor.getNetType codes to the value sent as network_env. Codes 1 and 6
     * give 3, code 2 gives 2, code 3 gives 5 and code 4 gives 4; any other code falls back to 1.
     */
    private int getNetworkEnvironment() {
        int i = 1;
        switch (NetworkStateMonitor.getNetType(this.context.getContext())) {
            case 1:
            case 6:
                i = 3;
                break;
            case 2:
                i = 2;
                break;
            case 3:
                i = 5;
                break;
            case 4:
                i = 4;
                break;
        }
        return i;
    }

    @Override
    public void onResponse(PacketReader packetReader) {
        // Every reply starts with a sequence int and a result short. The result is stored before
        // branching, so it can be read after login() returns.
        int readInt = packetReader.readInt();
        int readShort = packetReader.readShort();
        this.context.getAccountInfo().loginResult = readShort;
        String str = "seq: " + readInt + ", result: " + readShort;
        switch (readShort) {
            case 0:
                this.context.getProtocolManager().setLoginState(2);
                int readInt2 = packetReader.readInt();
                int uid = packetReader.readInt();
                String str2 = packetReader.readUtf8String();
                String readUtf8String2 = packetReader.readUtf8String();
                String zmAccount = str2;
                // a phone-number account comes with a mail suffix, which is stripped
                if (!TextUtils.isEmpty(str2) && str2.endsWith("@accounts.example")) {
                    String substring = str2.substring(0, str2.length() - "@accounts.example".length());
                    if (substring.matches("^(13|14|15|16|17|18|19)[0-9]{9}$")) {
                        zmAccount = substring;
                    }
                }
                // This runs before zmName is overwritten below. So the first login, where zmName
                // is null, or a change of account sets needsPayCheck.
                this.needsPayCheck = this.context.getAccountInfo().zmName == null
                    || !this.context.getAccountInfo().zmName.equals(zmAccount);
                Logger.debug(("mZmAccount =" + this.context.getAccountInfo().zmName + " ; zmAccount =") + zmAccount);
                this.context.getAccountInfo().zmId = uid;
                this.context.getAccountInfo().mobileId = readInt2;
                this.context.getAccountInfo().zmName = zmAccount;
                str = (str + ", mobileId: " + readInt2) + ", uid: " + uid;
                processExtraInfo(readUtf8String2);
                break;
            default:
                // On failure, loginResultText is cleared, one length-prefixed field is skipped,
                // and the next string is parsed as JSON for update_info.
                this.context.getAccountInfo().loginResultText = "";
                packetReader.skipLengthPrefixed();
                processNonOkInfo(packetReader.readUtf8String());
                str += ", str: " + this.context.getAccountInfo().loginResultText;
                break;
        }
        Logger.info("CCProtocol, 0x11, response, " + str);
    }

    /**
     * If "WXAppID" is missing, getString throws. Everything after it is then skipped, including
     * checkTasteMode, and only a debug log is written.
     */
    private void processExtraInfo(String str) {
        try {
            Logger.debug("NsLogin processExteaInfo extraInfo：" + str);
            JSONObject jSONObject = new JSONObject(str);
            String string = jSONObject.getString("WXAppID");
            this.context.getPay().setAccountTag(string);
            JSONArray optJSONArray = jSONObject.optJSONArray("function_list");
            // With no function_list the control center is reset. Otherwise entries are flattened
            // one level: strings are kept and nested arrays add each of their elements. For
            // example, ["a",["b","c"],5] yields [a, b, c].
            if (optJSONArray == null) {
                FuncControlCenter.getInstance().reset();
            } else {
                List<String> arrayList = new ArrayList<>();
                for (int i = 0; i < optJSONArray.length(); i++) {
                    Object obj = optJSONArray.get(i);
                    if (obj instanceof String) {
                        arrayList.add((String) obj);
                    }
                    if (obj instanceof JSONArray) {
                        JSONArray jSONArray = (JSONArray) obj;
                        for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                            arrayList.add(jSONArray.getString(i2));
                        }
                    }
                }
                FuncControlCenter.getInstance().update(arrayList);
            }
            boolean z = jSONObject.optInt("reservation_gift", 0) == 1;
            SdkCore.getInstance().getAccountInfo().reservationGift = z;
            // Only the value 1 turns taste mode on; a missing flag counts as 0.
            SdkConfig.tasteMode = jSONObject.optInt("test_play_flag", 0) == 1;
            checkTasteMode();
        } catch (Exception e) {
            Logger.debug("NsLogin processExteaInfo exception:"
                + (e == null ? " exception null" : e.getMessage()));
        }
    }

    /**
     * Stores update_info, or null if the key is absent. Unparseable JSON leaves updateInfo
     * unchanged.
     */
    private void processNonOkInfo(String str) {
        DebugLog.print(str);
        try {
            this.context.getAccountInfo()
                .updateInfo = new JSONObject(str).optString("update_info", null);
            Logger.info("processNonOKInfo: " + this.context.getAccountInfo().updateInfo);
        } catch (Exception e) {
        }
    }

    /**
     * Reads the previous taste flag from preferences, then saves the new one. A check is started
     * when leaving taste mode (saved true, now false) or when needsPayCheck is set; leaveTasteMode
     * is passed to the callback as showPay.
     */
    private void checkTasteMode() {
        SdkPreferences instance = SdkPreferences
            .getInstance(ZMGameSDK.defaultSDK().getActivity());
        boolean leaveTasteMode = false;
        boolean isTast = instance.getBoolean("is_taste_mode", false);
        instance.putBoolean("is_taste_mode", SdkConfig.tasteMode);
        Logger.debug("from state =" + isTast + " ;to taste " + SdkConfig.tasteMode);
        if (isTast && !SdkConfig.tasteMode) {
            leaveTasteMode = true;
        }
        if (this.needsPayCheck || leaveTasteMode) {
            ZMGameSDK.defaultSDK()
                .checkPay(SdkConfig.getBuyProduct(), new TasteModeCheckCallback(this, leaveTasteMode));
        }
    }
}
