/*
 * Picks where a login should connect. selectAddress asks each configured server in turn for a
 * check-login reply and keeps the first reply that parses to a non-null result. It then takes the
 * backup addresses from that result and saves them to the SDK map file. When the result has no
 * backups, or no server answered, it loads the last saved list instead. Callers read the preferred
 * address and the backup list from the returned selector.
 */
package com.zallarix.zmgamesdk.core.login;

import android.text.TextUtils;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.ArrayUtils;
import com.zallarix.zmgamesdk.core.misc.Emptiable;
import com.zallarix.zmgamesdk.core.misc.MapFile;
import com.zallarix.zmgamesdk.core.misc.UrlConfig;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 提供登录ns地址选择
 */
final class LoginAddressSelector implements Emptiable {

    private CheckLoginResult pingResult = null;
    private List<NsAddress> addresses = null;

    private LoginAddressSelector() {

    }

    @Override
    public boolean isEmpty() {
        return pingResult == null
                && ArrayUtils.isEmpty(addresses);
    }

    CheckLoginResult getPingResult() {
        return pingResult;
    }

    List<NsAddress> getBackupAddresses() {
        return addresses;
    }

    public static LoginAddressSelector selectAddress(String account) {
        LoginAddressSelector selector = new LoginAddressSelector();
        CheckLoginParser pingHelper = new CheckLoginParser(account);

        for (String ips : UrlConfig.getServerList()) {
            String url = pingHelper.buildUrl(ips);
            String result;
            CheckLoginResult pingResult = null;
            try {
                result = pingHelper.fetch(url);
                pingResult = pingHelper.parseResponse(result);
            }catch(Exception e) {
                // A fetch or parse exception skips this server without logging and moves on to the
                // next one.
                continue;
            }

            Logger.warn("login: pingUrl, result: %s", pingHelper.getMessage());
            if (pingResult != null) {
                selector.pingResult = pingResult;
                break;
            }
        }

        List<NsAddress> ipList = null;
        if (selector.pingResult != null) {
            ipList = selector.pingResult.getBackupNs();
            if (!ArrayUtils.isEmpty(ipList)) {
                // 备份最新的 ping 结果
                saveBackupAddresses(ipList);
            }
        }
        // Loaded addresses are parsed without validation, so they carry only the raw address text;
        // the list may be null when nothing was saved.
        selector.addresses = ArrayUtils.isEmpty(ipList) ? loadBackupAddresses() : ipList;

        return selector;
    }

    private static final String BACK_UP_NS_ADDRESS_KEY = "BACK_UP_NS_ADDRESS";
    private static void saveBackupAddresses(List<NsAddress> addresses) {
        MapFile cache = SdkCore.getInstance().getMapFile();
        List<String> values = new ArrayList<String>();
        for (NsAddress addr : addresses) {
            values.add(addr.address);
        }
        // Stored as one newline-joined string under a single key, replacing the previous backup
        // list.
        String value = TextUtils.join("\n", values);
        cache.putAndSave(BACK_UP_NS_ADDRESS_KEY, value);
    }

    private static List<NsAddress> loadBackupAddresses() {
        MapFile cache = SdkCore.getInstance().getMapFile();
        List<NsAddress> addresses = new ArrayList<NsAddress>();
        String str = cache.get(BACK_UP_NS_ADDRESS_KEY);
        if (!TextUtils.isEmpty(str)) {
            String[] values = str.split("\n");
            addresses = NsAddress.parseAll(values, false);
        }
        return addresses;
    }
}
