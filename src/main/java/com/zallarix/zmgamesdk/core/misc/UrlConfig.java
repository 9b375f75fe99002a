/*
 * Chooses server base URLs by build mode. Each getter returns fixed internal or external test
 * hosts when BuildMode.isInnerA() or isOutTest() holds, and otherwise builds on one of the host
 * fields, which are public and non-final and so can be replaced at runtime. getServerList gives an
 * ordered list of API hosts to try. encodeUrl rebuilds any URL with its path segments and query
 * values percent-encoded as UTF-8. All state is static and unsynchronized.
 */
package com.zallarix.zmgamesdk.core.misc;

import com.zallarix.zmgamesdk.core.SdkConfig;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.tracking.report.ChannelConfig;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 各环境的服务器地址
 */
public class UrlConfig {
    public static boolean testMode = false;
    public static int retryCount = 0;
    /**
     * getServerList uses this only while testMode is on and the value is non-empty; it then
     * replaces every other host.
     */
    public static String debugHost = "http://192.168.191.110:8002";
    /** The official web server of the gift and raffle pages and APIs. */
    public static String webHost = "https://zmweb.example";
    /** The official servers of the notice, the update info and the big-data reports. */
    public static String noticeHost = "https://w2img.example";
    /**
     * Base of the force-update query outside the inner and out-test modes.
     */
    public static String updateHost = "https://ywweb.example:17456";
    public static String reportHost = "https://chc-bd.example/";
    /** The official server of the customer-service page shown before login. */
    public static String customerServiceHost = "https://kf2faq.example";
    /** The official web server of the account-security and achievements pages. */
    public static String pageHost = "https://ywweb.example";
    /** The official servers of the agreement, the service terms and the activation pay page. */
    public static String agreementHost = "https://dy.example";
    /**
     * Base of the service-terms page outside inner mode.
     */
    public static String termsHost = "https://id.example";
    public static String payPageHost = "https://web.paysdk.example";
    /**
     * Arrays.asList writes through to its array, so getServerList shuffles this array and
     * mainlandHosts in place, and each keeps its last order until the next shuffle.
     */
    private static final String[] liveHosts = {
            "https://ls3-pim.example:9002", "https://ls4-pim.example:9002", "https://ls5-pim.example:9002"
    };
    private static final String[] mainlandHosts = {
            "http://203.0.113.1:8002", "http://203.0.113.2:8002", "http://203.0.113.3:8002"
    };
    private static final String[] taiwanHosts = {
            "https://ls-taiwan-pim.example:9002", "https://ls2-taiwan-pim.example:9002",
    };
    private static final String[] internalHosts = {
            "http://203.0.113.4:8002", "http://203.0.113.5:8002",
    };

    /**
     * Returns candidate API hosts for the current build mode, or an empty list if no mode matches;
     * with testMode on, only debugHost.
     * In official builds each group is shuffled on its own, so live hosts always come before
     * mainland hosts.
     */
    public static List<String> getServerList() {
        List<String> urls = new ArrayList<>();
        // testMode takes precedence over every build mode; a null or empty debugHost falls through
        // to the build-mode checks.
        if (testMode && debugHost != null && !debugHost.isEmpty()) {
            // The configured LS, as the voice login uses it.
            urls.add(debugHost);
        } else if (BuildMode.isInnerA()) {
            //内网
            urls.add("http://192.168.191.110:8002");
        } else if (BuildMode.isOutTest()) {
            //外网本地测试机
            urls.add("http://test-pim.example:8002");
        } else if (BuildMode.isOfficial()) {
            List<String> hosts = Arrays.asList(liveHosts);
            Collections.shuffle(hosts);
            urls.addAll(hosts);
            hosts = Arrays.asList(mainlandHosts);
            Collections.shuffle(hosts);
            urls.addAll(hosts);
        }
        return urls;
    }

    /**
     * 客服页面地址
     */
    public static String getCustomerServiceUrl() {
        String baseUrl = "";
        if (BuildMode.isInnerA()) {
            baseUrl = "http://192.168.191.175:10802/views/kf.aspx?gameinfo=";
        } else if (BuildMode.isOutTest()) {
            baseUrl = "https://testfaq.example/views/kf.aspx?gameinfo=";
        } else {
            // Every mode other than inner and out-test, including official, uses the configurable
            // host.
            baseUrl = customerServiceHost + "/views/kf.aspx?gameinfo=";
        }
        return baseUrl;
    }


    /**
     * 密保界面
     */
    public static String getPasswordUrl() {
        String baseUrl = "";
        if (BuildMode.isInnerA()) {
            baseUrl = "http://10.17.4.102:8077/pages/password/index.html#/";
        } else if (BuildMode.isOutTest()) {
            baseUrl = "http://203.0.113.6:18077/pages/password/index.html#/";
        } else {
            // The official path has no "#/" suffix, unlike the inner and out-test pages.
            baseUrl = pageHost + "/pages/password/index.html";
        }
        return baseUrl;
    }

    /**
     * 協議url
     */
    public static String getAgreementUrl() {
        String baseUrl = "";
        if (BuildMode.isInnerA()) {
            // There is no out-test branch here, so out-test builds use agreementHost.
            baseUrl = "https://dy.example/html/xieyi.html";
        } else {
            baseUrl = agreementHost + "/html/xieyi.html";
        }
        return baseUrl;
    }

    public static String getServiceGameUrl() {
        String baseUrl = "";
        if (BuildMode.isInnerA()) {
            baseUrl = "http://10.17.65.82/html/service-game.html";
        } else {
            // Out-test builds also reach this branch.
            baseUrl = termsHost + "/html/service-game.html";
        }
        return baseUrl;
    }

    /**
     * 公告地址
     */
    public static String getNoticeUrl(String gameIdentity) {
        String baseUrl = "";
        if (BuildMode.isInnerA()) {
            baseUrl = "http://10.17.64.52:8094/js/notice/";
        } else if (BuildMode.isOutTest()) {
            baseUrl = "http://203.0.113.7:802/js/notice/";
        } else {
            baseUrl = noticeHost + "/js/notice/";
        }
        // The page name is the game identity followed by "_ch.txt".
        return baseUrl + gameIdentity + "_ch.txt";
    }

    /*
     * 游戏活动链接
	 */
    public static String getAchieveUrl() {
        String baseUrl = "";
        if (BuildMode.isInnerA()) {
            baseUrl = "http://10.17.4.102:8077/mobile/csm/achieve";
        } else if (BuildMode.isOutTest()) {
            baseUrl = "http://203.0.113.8:8077/mobile/csm/achieve";
        } else {
            baseUrl = pageHost + "/mobile/csm/achieve";
        }
        return baseUrl;
    }

    /**
     * A missing scheme defaults to http, and a URL that java.net.URL cannot parse gives an empty
     * string. Host and port are copied without encoding.
     */
    public static String encodeUrl(String url) {
        boolean http = true;
        if (url.startsWith("http://")) {

        } else if (url.startsWith("https://")) {
            http = false;
        } else {
            url = "http://" + url;
        }
        final String protocol = (http) ? "http://" : "https://";

        URL fullUrl = null;
        try {
            fullUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return "";
        }
        String ret = protocol;
        // getPort() returns -1 when the URL names no port, so the default port is left implicit.
        if (fullUrl.getPort() == -1) {
            ret = ret + fullUrl.getHost();
        } else {
            ret = ret + fullUrl.getHost() + ":" + fullUrl.getPort();
        }

        try {
            // The leading slash yields an empty first segment, so "/a b/c" splits into "", "a b",
            // "c" and is rebuilt as "/a+b/c", because URLEncoder writes spaces as "+". split also
            // drops trailing empty segments, so a trailing slash is lost at this step.
            String[] pathList = fullUrl.getPath().split("/");
            for (int i = 0; i < pathList.length; i++) {
                ret = ret + URLEncoder.encode(pathList[i], "UTF-8");
                if (i == pathList.length - 1) {

                } else {
                    ret = ret + "/";
                }

            }

            int position = url.indexOf('#');
            boolean addEndSlash = (position != -1 && position - 1 < url.length() && url.charAt(position - 1) == '/');

            String tag = fullUrl.getRef();
            String fragment = "";
            if (tag != null) {
                if (addEndSlash)
                    ret = ret + "/";
                // The fragment is kept as is, so "#/" stays "#/". It is written after the query
                // string.
                fragment = "#" + tag;
            }

            String query = fullUrl.getQuery();
            if (query != null && query.length() > 0) {
                ret = ret + "?";
                String[] list = query.split("&");

                for (int i = 0; i < list.length; i++) {
                    // Only the value of a key=value pair is encoded, so "q=a b" becomes "q=a+b". A
                    // part without exactly one '=', such as "flag" or "a=b=c", is copied unchanged
                    // and logged.
                    String strs[] = list[i].split("=");
                    if (strs.length == 2) {
                        ret = ret + strs[0] + "=" + URLEncoder.encode(strs[1], "UTF-8");
                    } else {
                        ret = ret + list[i];
                        Logger.debug("CCURLEncoder params without value");
                    }

                    if (i == list.length - 1) {

                    } else {
                        ret = ret + "&";
                    }

                }
            }
            // The fragment goes last, after the query, as in a standard URL.
            ret = ret + fragment;

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
        return ret;
    }


    public static String getGiftUrl() {
        String baseUrl = "";
        if (BuildMode.isInnerA()) {
            baseUrl = "http://10.17.4.102:8080/csmsy_gift";
        } else if (BuildMode.isOutTest()) {
            baseUrl = "http://203.0.113.9:8001/csmsy_gift/index.html";
        } else {
            // Official and unmatched modes point at the gift index page on webHost.
            baseUrl = webHost + "/csmsy_gift/index.html";
        }
        return baseUrl;
    }


    public static String getRafflePickUrl() {
        String baseUrl = "";
        if (BuildMode.isInnerA()) {
            baseUrl = "http://10.17.65.108:8001/zm/raffle/pick";
        } else if (BuildMode.isOutTest()) {
            baseUrl = "http://10.82.195.115:8001/zm/raffle/pick";
        } else {
            // Raffle endpoints share webHost with the gift pages in official and unmatched modes.
            baseUrl = webHost + "/zm/raffle/pick";
        }
        return baseUrl;
    }

    public static String getRaffleShareInfoUrl() {
        String baseUrl = "";
        if (BuildMode.isInnerA()) {
            baseUrl = "http://10.17.65.108:8001/zm/raffle/share/info";
        } else if (BuildMode.isOutTest()) {
            baseUrl = "http://203.0.113.9:8001/zm/raffle/share/info";
        } else {
            baseUrl = webHost + "/zm/raffle/share/info";
        }
        return baseUrl;
    }

    public static String getGiftCheckUrl() {
        String baseUrl = "";
        if (BuildMode.isInnerA()) {
            baseUrl = "http://10.17.65.108:8001";
        } else if (BuildMode.isOutTest()) {
            baseUrl = "http://203.0.113.9:8001";
        } else {
            baseUrl = webHost;
        }
        // All modes share the check_receive path; only the host differs.
        return baseUrl + "/zm/gift/api/check_receive";
    }

    //强更
    public static String getForceUpdateUrl() {
        String baseUrl = "";
        if (BuildMode.isInnerA()) {
            baseUrl = "http://10.17.66.44:8044";
        } else if (BuildMode.isOutTest()) {
            baseUrl = "http://203.0.113.10:8044";
        } else {
            baseUrl = updateHost;
        }
        // Appends the project id from SdkConfig and the channel id from ChannelConfig as query
        // parameters, both read at call time.
        return baseUrl + "/csmpk/force_update/get?token=YOUR_TOKEN&act=info_id&platform=6&game_id=" + SdkConfig.projectId + "&id=" + ChannelConfig.channelId;
    }
}
