/*
 * Login state with id 3. Its onEnter runs from StateMachine.changeState after the previous state's
 * onExit, and it starts the post-login work: friend details, unread bookkeeping, FAQ reset, upload
 * token, payment setup, game icons, the area switch and the phone-binding check.
 */
package com.zallarix.zmgamesdk.core.state;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.account.response.BindPhoneListener;
import com.zallarix.zmgamesdk.account.response.BindPhoneProtocol;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.chatMsg.ChatMsgCache;
import com.zallarix.zmgamesdk.core.protocol.AssistantProtocol;
import com.zallarix.zmgamesdk.core.protocol.FriendDetailsProtocol;
import com.zallarix.zmgamesdk.core.protocol.GameIconProtocol;
import com.zallarix.zmgamesdk.core.protocol.GetOssTokenProtocol;

public class FinishLoginState extends LoginState{

    public FinishLoginState() {
        super(3, "FinishLoginDateState");
    }

    /**
     * The steps below run in this order on every entry, whatever the previous state was.
     */
    @Override
    public void onEnter(LoginState previous, SdkCore sdk) {
        // 刷新好友状态
        FriendDetailsProtocol.requestFriendDetails(SdkCore.getInstance(), 0);

        // 刷新消息未读数
        ChatMsgCache.saveLastReadTimes();

                // 请求说明
        ZMGameSDK.defaultSDK().getFAQMgr().resetState();

                // 获取流媒体上传token
        GetOssTokenProtocol.send(sdk);

        // 支付初始化
        SdkCore.getInstance().getPay().onFinishLogin();

        // 下载精灵贴图
        GameIconProtocol.send(sdk);
        // 切换用户自己的服务器id
        AssistantProtocol.switchArea(sdk);

        // 检查绑定手机号
        BindPhoneProtocol.checkBindStatus((BindPhoneListener) null);
    }
}
