/*
 * Holder for the parsed check_login addresses and the image and voice host lists. Fields are set
 * only by the constructor, and any of them may be null. Only the two address getters are exposed.
 */
package com.zallarix.zmgamesdk.core.login;

import android.support.annotation.Nullable;

import java.util.List;

/**
 * 存储check_login的接口解析后的数据结构
 */
class CheckLoginResult {
    private NsAddress ns = null;
    private List<NsAddress> backupNs = null;
    private List<String> imgList = null;
    private List<String> voiceList = null;

    CheckLoginResult(NsAddress ns, List<NsAddress> backupNs, List<String> imgList, List<String> voiceList) {
        this.ns = ns;
        this.backupNs = backupNs;
        this.imgList = imgList;
        this.voiceList = voiceList;
    }

    @Nullable
    NsAddress getNs() {
        return ns;
    }

    @Nullable
    List<NsAddress> getBackupNs() {
        return backupNs;
    }
}
