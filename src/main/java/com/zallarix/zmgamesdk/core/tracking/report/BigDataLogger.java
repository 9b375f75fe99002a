package com.zallarix.zmgamesdk.core.tracking.report;

import com.zallarix.zmgamesdk.core.net.report.packer.PackerBuilder;

public class BigDataLogger {

    public static void reportEvent(String eid) {
        BigDataSender.send(PackerBuilder.forEvent(eid).withType("1"));
    }

    public static void reportAction(String eid) {
        BigDataSender.send(PackerBuilder.forEvent(eid).withType("1"));
    }

    public static void reportError(String eid) {
        BigDataSender.send(PackerBuilder.forEvent(eid).withType("2"));
    }

    public static void reportState(String eid) {
        BigDataSender.send(PackerBuilder.forEvent(eid).withType("1"));
    }

    public static void reportFile(String eid, String fileId, String desc) {
        BigDataSender.send(PackerBuilder.forEvent(eid).withType("2")
                .withParams("fileId", fileId, "desc", desc));
    }

}
