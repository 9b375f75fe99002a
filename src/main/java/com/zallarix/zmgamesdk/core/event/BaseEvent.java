package com.zallarix.zmgamesdk.core.event;

/**
 * Base of the events sent over the default EventBus; the type says which kind of event it is.
 */
public class BaseEvent {
    private final int type;

    public BaseEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return this.type;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + this.type + "]";
    }
}
