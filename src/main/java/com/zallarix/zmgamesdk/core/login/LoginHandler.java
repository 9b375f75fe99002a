/*
 * Dispatches login messages on the given looper to LoginManager. Before running a pre- or
 * post-execute step it logs an error when the message waited in the queue longer than 200 ms. For
 * MSG_PRE_EXECUTE, msg.obj must be the LoginInfo passed to sendLogin.
 */
package com.zallarix.zmgamesdk.core.login;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 执行消息处理
 */
class LoginHandler extends Handler {

    static final int MSG_PRE_EXECUTE = 1; //执行预处理
    static final int MSG_POST_EXECUTE = 2; //执行后处理
    final LoginManager manager;

    LoginHandler(LoginManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case MSG_PRE_EXECUTE:
            manager.checkDelay(msg, 200, "preExecute");
            manager.preExecute((LoginInfo) msg.obj);
            break;
        case MSG_POST_EXECUTE:
            manager.checkDelay(msg, 200, "postExecute");
            manager.postExecute();
            break;
        }
    }
}
