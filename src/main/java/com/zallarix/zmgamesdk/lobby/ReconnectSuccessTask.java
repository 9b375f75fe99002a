/*
 * Posted by the UDP silence detector when traffic resumes during a silence-triggered reconnect, to
 * show the success toast.
 */
package com.zallarix.zmgamesdk.lobby;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.misc.ToastUtil;

class ReconnectSuccessTask implements Runnable {
    final UdpResponseDetector detector;

    ReconnectSuccessTask(UdpResponseDetector detector) {
        this.detector = detector;
    }

    @Override
    public void run() {
        ToastUtil.show(R.string.success_to_reconnect_lobby);
    }
}
