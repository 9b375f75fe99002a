/*
 * Logs the caller's recent stack frames, one info line each, giving the summary, index, file, line
 * and method.
 */
package com.zallarix.zmgamesdk.core.misc;

import java.util.Locale;

import com.zallarix.zmgamesdk.core.misc.log.Logger;

public class StackLogUtil {
    public static void logStackTrace(String summary) {
        StackTraceElement elements[] = Thread.currentThread().getStackTrace();
        final int stackElementsDepth = 8;
        int maxDepth = (stackElementsDepth + 3);
        // Frames from index 3 are logged, at most 8 of them: with 20 elements, indices 3 to 10;
        // with 6 elements, indices 3 to 5.
        if (elements.length <= (stackElementsDepth + 3)) {
            maxDepth = elements.length;

        }

        for (int i = 3; i < maxDepth; ++i) {
            Logger.info(String.format(Locale.getDefault(), "%s : stacks[%d][(%s:%d)#%s]", summary, i, elements[i].getFileName(), elements[i].getLineNumber(), elements[i].getMethodName()));
        }
    }
}
