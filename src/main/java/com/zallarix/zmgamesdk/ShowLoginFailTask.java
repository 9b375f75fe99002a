/*
 * UI task that fills the channel login failure message with the current channel name and shows it
 * as a toast.
 */
package com.zallarix.zmgamesdk;

import com.zallarix.zmgamesdk.core.channel.ChannelMgr;
import com.zallarix.zmgamesdk.core.misc.ToastUtil;

class ShowLoginFailTask implements Runnable {
    final ChannelLoginCallback outer;
    final String messageFormat;

    ShowLoginFailTask(ChannelLoginCallback outer, String messageFormat) {
        this.outer = outer;
        this.messageFormat = messageFormat;
    }

    @Override
    public void run() {
        // The message must be a format string taking the channel name as its first argument. The
        // name is read from ChannelMgr when the task runs, not when it is created.
        ToastUtil.show(String.format(messageFormat, ChannelMgr.getChannelName()));
    }
}
