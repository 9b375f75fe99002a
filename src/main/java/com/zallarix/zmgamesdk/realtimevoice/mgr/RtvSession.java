/*
 * Creates a lifecycle listener bound to this session. That listener locks on the session and
 * acquires or releases the wake lock manager held in audioEngine, when one is set.
 */
package com.zallarix.zmgamesdk.realtimevoice.mgr;

import com.zallarix.zmgamesdk.realtimevoice.device.WakeLockMgr;

/*************************************!
 *
 * @function 实时语音会话管理
 * 目的是把会话相关的内容维护起来
 *
 * 直接管理底层的系统接口
 *******************************************/
public class RtvSession
{
    private RtvSessionListener listener = null;

    WakeLockMgr audioEngine = null;

    public RtvSession()
    {
        listener = new RtvSessionListener(this);

    }
}
