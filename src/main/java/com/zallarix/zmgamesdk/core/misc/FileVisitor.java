/*
 * Callback for FileUtils.walkFiles; returning true for a directory makes the walk descend into it.
 */
package com.zallarix.zmgamesdk.core.misc;

import java.io.File;

public interface FileVisitor {
    boolean accept(File file);
}
