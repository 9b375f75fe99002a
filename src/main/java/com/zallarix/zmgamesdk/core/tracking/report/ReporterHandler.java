/*
 * Main-thread handler; each delayed message sends the packer PackerFactory builds for its what
 * value, e.g. 3 from the three-minute timer.
 */
package com.zallarix.zmgamesdk.core.tracking.report;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zallarix.zmgamesdk.core.net.report.packer.PackerFactory;

class ReporterHandler extends Handler {

    final BigDataReporter owner;

    ReporterHandler(BigDataReporter owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        BigDataSender.send(PackerFactory.create(msg.what));
    }

}
