package com.zallarix.zmgamesdk.core.misc;

/** Something that can tell whether it holds anything (see ArrayUtils.isEmpty). */
public interface Emptiable {
    boolean isEmpty();
}
