/*
 * Static shorthands that build an event packer for an id, tag it with a type and hand it to
 * BigDataSender. Events, actions and states use type "1"; errors and file records use type "2".
 * The three-argument variants add fileId and desc, and stop adds state=stop.
 */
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

    /**
     * File records go out as type "2", while the three-argument reportEvent sends the same
     * parameters as type "1".
     */
    public static void reportFile(String eid, String fileId, String desc) {
        BigDataSender.send(PackerBuilder.forEvent(eid).withType("2")
                .withParams("fileId", fileId, "desc", desc));
    }

    // The names the SDK's callers use: clicks and plain events are events, a success is a
    // state, a failure an error; with an id and a description they go as file records.

    public static void logEvent(String eid) {
        reportEvent(eid);
    }

    public static void report(String eid) {
        reportEvent(eid);
    }

    public static void reportClick(String eid) {
        reportAction(eid);
    }

    public static void reportSuccess(String eid) {
        reportState(eid);
    }

    public static void logSuccess(String eid) {
        reportState(eid);
    }

    public static void reportFailure(String eid) {
        reportError(eid);
    }

    public static void logFailure(String eid) {
        reportError(eid);
    }

    /**
     * Routes to reportFile, so the failure carries type "2" plus the file parameters.
     */
    public static void reportFailure(String eid, String fileId, String desc) {
        reportFile(eid, fileId, desc);
    }

    /**
     * Same parameters as reportFile but type "1", so report(eid, fileId, desc) gives an event
     * record rather than an error.
     */
    public static void reportEvent(String eid, String fileId, String desc) {
        BigDataSender.send(PackerBuilder.forEvent(eid).withType("1")
                .withParams("fileId", fileId, "desc", desc));
    }

    public static void report(String eid, String fileId, String desc) {
        reportEvent(eid, fileId, desc);
    }

    /** The end (user stop) of what eid names. */
    public static void stop(String eid) {
        BigDataSender.send(PackerBuilder.forEvent(eid).withType("1").withParams("state", "stop"));
    }

}
