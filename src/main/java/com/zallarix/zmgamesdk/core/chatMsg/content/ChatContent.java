package com.zallarix.zmgamesdk.core.chatMsg.content;

/**
 * One piece of a parsed message. Subclasses give the span that draws it inline, if any.
 */
public abstract class ChatContent {

    private final int type;
    private Object span;
    private boolean spanCreated = false;

    public ChatContent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * The span is made once, on first use, and then kept.
     */
    public Object getSpan() {
        if (!spanCreated) {
            span = createSpan();
            spanCreated = true;
        }
        return span;
    }

    protected abstract Object createSpan();
}
