package com.zallarix.zmgamesdk.event.jump;

/**
 * Request to show a page or dialog, posted through ViewDispatcher.showPage. mainType picks the
 * module (2 pay, 4 faq, 5 share), subType the page within it.
 */
public class ViewJumpEvent {
    private final int mainType;
    private final int subType;

    protected ViewJumpEvent(int mainType, int subType) {
        this.mainType = mainType;
        this.subType = subType;
    }

    public int getMainType() {
        return mainType;
    }

    public int getSubType() {
        return subType;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + mainType + "-" + subType + "]";
    }
}
