/*
 * Collects every regular file whose entire name matches the pattern into the list supplied by
 * StatLogUploadProtocol. It is used as the visitor passed to FileUtils.walkFiles.
 */
package com.zallarix.zmgamesdk.core.protocol;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Pattern;

import com.zallarix.zmgamesdk.core.misc.FileVisitor;

 class LogFileFilter implements FileVisitor {
     final  StatLogUploadProtocol owner;
     final Pattern pattern;
     final ArrayList matches;

     LogFileFilter(StatLogUploadProtocol owner, Pattern pattern, ArrayList matches) {
        this.owner = owner;
         this.pattern = pattern;
         this.matches = matches;
    }

    @Override
    public boolean accept(File file) {
            // matches() requires the whole name to match the pattern, not just a substring;
            // directories are never added.
            if (file.isFile() && pattern.matcher(file.getName()).matches()) {
                 matches.add(file);
             }

             // Returns true whether or not the file matched.
             return true;
         }
 }
