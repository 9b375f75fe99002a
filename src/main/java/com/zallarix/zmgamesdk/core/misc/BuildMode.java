/*
 * Caches a build mode number on the first query and answers every mode check from it. Inner test
 * covers modes 2 and 3, and any mode other than 0 counts as not official.
 */
package com.zallarix.zmgamesdk.core.misc;

/**
 * Distinguishes the inner test, out test and official build modes.
 */
public class BuildMode {
    // -1: not detected yet, 0: official, 1: out test, 2: inner-A, 3: inner-B
    private static int mode = -1;
    /**
     * Returns 0 here, so every check reports the official mode and getModeName yields official.
     */
    private static int detectMode(){
        return 0;
    }

    /**
     * Initializes build mode
     */
    public static void initMode() {
        mode = detectMode();
    }

    private static int getMode() {
        // -1 marks a mode not yet detected, so detection runs lazily, once.
        if (mode == -1) {
            initMode();
        }

        return mode;
    }

    public static boolean isInnerTest() {
        return ParseUtils.inArray(getMode(), new int[]{2, 3});
    }

    public static boolean isOutTest() {
        return getMode() == 1;
    }

    public static boolean isOfficial() {
        return getMode() == 0;
    }


    public static boolean isInnerA() {
        return getMode() == 2;
    }

    public static boolean isInnerB() {
        return getMode() == 3;
    }

    public static boolean isNotOfficial() {
        return !isOfficial();
    }

    public static String getModeName() {
        return isInnerA()?"inner-A":isInnerB()?"inner-B":isOutTest()? "outTest":"official";
    }
}
