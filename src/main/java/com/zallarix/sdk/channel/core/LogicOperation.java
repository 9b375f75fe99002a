/*
 * Forwards account-switch requests to an ILogicOpt chosen at init, or to a default that only logs
 * a warning; passing null to init keeps the current implementation.
 */
package com.zallarix.sdk.channel.core;

import com.zallarix.sdk.channel.core.misc.log.LogTool;

/**
 * 配合渠道的操作接口
 */
public class LogicOperation {

    private static ILogicOpt sOpt = new DefaultImpl();

    static void init(ILogicOpt opt) {
        if (opt == null) {
            LogTool.w("ILogicOpt is not set, use DefaultImpl as default");
        } else {
            sOpt = opt;
        }
    }

    /**
     * 切换账号
     */
    public static void changeAccount() {
        sOpt.changeAccount();
    }

    /**
     * 默认的实现
     */
    static class DefaultImpl implements ILogicOpt {
        @Override
        public void changeAccount() {
            LogTool.w("DefaultImpl, changeAccount");
        }
    }
}
