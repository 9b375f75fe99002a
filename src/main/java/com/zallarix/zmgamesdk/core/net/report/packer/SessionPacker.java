package com.zallarix.zmgamesdk.core.net.report.packer;

/**
 * The records of the SDK session. Its start is sent at once (its reply is the identity code
 * the other records carry); its end carries the session's length in seconds.
 */
public class SessionPacker {

    public static Packer sessionStart() {
        return new GetPacker(false, "").withParams("eid", "session_start", "type", "1");
    }

    public static Packer sessionEnd(long seconds) {
        return new PostPacker(true, "").withParams("eid", "session_end", "type", "1",
                "duration", String.valueOf(seconds));
    }
}
