/*
 * ArrayList<File> that starts out holding exactly the given file, so a single file can be uploaded
 * as a list.
 */
package com.zallarix.zmgamesdk.core.net.http;

import java.io.File;
import java.util.ArrayList;

final class SingleFileList extends ArrayList<File> {
    final File file;

    SingleFileList(File file) {
        this.file = file;
        this.add(this.file);
    }
}
