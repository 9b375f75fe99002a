/*
 * Carries the two FAQ strings that a request to show the FAQ page needs; the type pair is fixed by
 * the constructor, and instances are made only through create.
 */
package com.zallarix.zmgamesdk.event.jump.faq;

import com.zallarix.zmgamesdk.event.jump.ViewJumpEvent;

/**
 * Opens the FAQ page for a category and question (main type 4, sub type 2).
 */
public class FaqJumpEvent extends ViewJumpEvent {
    private final String faqType;
    private final String faqParam;

    private FaqJumpEvent(String faqType, String faqParam) {
        super(4, 2);
        this.faqType = faqType;
        this.faqParam = faqParam;
    }

    public static FaqJumpEvent create(String category, String question) {
        // category becomes faqType and question becomes faqParam; neither is checked for null.
        return new FaqJumpEvent(category, question);
    }

    public String getFaqType() {
        return faqType;
    }

    public String getFaqParam() {
        return faqParam;
    }

    @Override
    public String toString() {
        return super.toString() + "{" + faqType + ", " + faqParam + "}";
    }
}
