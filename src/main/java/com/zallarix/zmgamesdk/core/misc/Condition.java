package com.zallarix.zmgamesdk.core.misc;

/**
 * Condition.
 */
public interface Condition {

    /**
     * Returns if the condition is done.
     *
     * @return if the condition is done.
     */
    boolean isDone();
}
