package com.zallarix.zmgamesdk.core.net.report.packer;

/** Records the reporter sends at set moments. */
public class PackerFactory {

    /** An account's registration, sent once that account has logged in. */
    public static Packer create() {
        return PackerBuilder.forEvent("register").withType("1");
    }

    /** Still online the given number of minutes after login (BigDataReporter's timers). */
    public static Packer create(int what) {
        return PackerBuilder.forEvent("online").withType("1").withParams("minutes", String.valueOf(what));
    }
}
