/*
 * Single no-argument callback that callers run for its side effects.
 */
package com.zallarix.zmgamesdk.core.misc;

public interface Action {
    void execute();
}
