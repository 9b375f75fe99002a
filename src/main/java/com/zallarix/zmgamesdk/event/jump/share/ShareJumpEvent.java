package com.zallarix.zmgamesdk.event.jump.share;

import com.zallarix.zmgamesdk.event.jump.ViewJumpEvent;

/**
 * Opens the share page (main type 5, sub type 1).
 */
public class ShareJumpEvent extends ViewJumpEvent {

    private ShareJumpEvent(int subType) {
        super(5, subType);
    }

    public static ShareJumpEvent create() {
        return new ShareJumpEvent(1);
    }
}
