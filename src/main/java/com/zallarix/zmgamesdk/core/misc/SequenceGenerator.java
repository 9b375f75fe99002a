/*
 * Hands out strictly increasing ints: a tick newer than the last result is used as is, otherwise
 * the last result is incremented. With a last result of 100 and a tick of 100, the next value is
 * 101.
 */
package com.zallarix.zmgamesdk.core.misc;

/**
 * 序列号生成器。<br/>
 * <br/>
 * 使用时间生成的序列，可避免重复。<br/>
 */
public class SequenceGenerator {

    /**
     * 当前序列号。
     */
    private static int sequence = 0;

    /**
     * 获得序列号。
     * 
     * @return 序列号。
     */
    public static synchronized int nextSequence() {
        int now = TimeUtils.tickElapsedSeconds();
        if (now <= sequence) {
            ++sequence;
        } else {
            sequence = now;
        }
        return sequence;
    }

}
