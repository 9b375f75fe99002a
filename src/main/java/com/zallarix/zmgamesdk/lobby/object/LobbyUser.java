/*
 * Shared object that reads the current user's uid and name from SdkCore each time, so it holds no
 * user state of its own.
 */
package com.zallarix.zmgamesdk.lobby.object;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.model.StrangerContact;

/**
 * 用户对象
 */
public class LobbyUser {

    private static LobbyUser instance = new LobbyUser();

    public static LobbyUser getInstance() {
        return instance;
    }

    /**
     * 获取用户Uid
     */
    public int getUid() {
        return SdkCore.getInstance().getUserInfo().zmId;
    }

    /**
     * 获取用户昵称
     *
     * @return 若无，返回空字符串
     */
    public String getName() {
        StrangerContact contact = SdkCore.getInstance().getSocialContext().getSelfStranger();
        // With no self contact yet, the name is an empty string.
        return contact == null ? "" : contact.getUniqueId();
    }
}
