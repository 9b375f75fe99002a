/*
 * Holds one async packer in the send queue. On success it stores the reply in ChannelConfig, then
 * sends the packer at once; on error the packer is dropped.
 */
package com.zallarix.zmgamesdk.core.tracking.report;

import com.zallarix.zmgamesdk.core.net.report.SendListener;
import com.zallarix.zmgamesdk.core.net.report.packer.Packer;

final class SendCallbackAdapter implements SendListener {

    final Packer packer;

    SendCallbackAdapter(Packer packer) {
        this.packer = packer;
    }

    @Override
    public void onSuccess(String reply) {
        ChannelConfig.lastReply = reply;
        BigDataSender.sendNow(packer);
    }

    @Override
    public void onError(int code, String reason) { }
}
