package com.zallarix.zmgamesdk.core.net.report.packer;

/** Builds event records: PackerBuilder.forEvent(eid).withType(type).withParams(...). */
public class PackerBuilder {

    private final String eventId;

    private PackerBuilder(String eventId) {
        this.eventId = eventId;
    }

    public static PackerBuilder forEvent(String eventId) {
        return new PackerBuilder(eventId);
    }

    /** The record of the event with its type ("1" event, "2" error). */
    public GetPacker withType(String type) {
        return new GetPacker(true, "").withParams("eid", eventId, "type", type);
    }
}
