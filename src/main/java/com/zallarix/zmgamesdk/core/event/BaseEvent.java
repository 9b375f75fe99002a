package com.zallarix.zmgamesdk.core.event;

/**
 * Base of the events sent over the default EventBus; what says which kind of event it is.
 */
public class BaseEvent {
    private final int what;

    public BaseEvent(int what) {
        this.what = what;
    }

    public int getWhat() {
        return this.what;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + this.what + "]";
    }
}
