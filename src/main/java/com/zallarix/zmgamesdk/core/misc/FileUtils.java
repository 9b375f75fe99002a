/*
 * Static file helpers that read whole files or byte ranges, create files and directories on
 * demand, write strings or a downloaded OSS object to disk, build a name from a file's encoded
 * content, and walk a tree with a FileVisitor. Most methods report failure by logging and
 * returning null or false instead of throwing. readBytesRange and readBytesFrom are the
 * exceptions: they declare IOException. ensureFile relies on the private createFile to make
 * missing parent directories before the file itself.
 */
package com.zallarix.zmgamesdk.core.misc;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.zallarix.zmgamesdk.core.misc.crypto.Base64Util;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.misc.log.StackLog;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;

public class FileUtils {
    /**
     * Keys are uppercase hex strings of a file's leading bytes (six or eight digits), each mapped
     * to an image extension without a dot.
     */
    public static final HashMap<String, String> imageSignatures;

    static {
        imageSignatures = new HashMap<>();

        imageSignatures.put("FFD8FF", "jpg");

        imageSignatures.put("89504E47", "png");

        imageSignatures.put("47494638", "gif");
    }

    /**
     * Returns the whole file decoded as UTF-8. It gives null when the path is missing, names a
     * directory, or reading fails. The buffer is allocated once, sized from File.length() cast to
     * int.
     */
    public static String readFileToString(String defaultFilePath) {
        File defaultFile = new File(defaultFilePath);
        if (!defaultFile.exists() || defaultFile.isDirectory()) {
            return null;
        }
        BufferedInputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(defaultFile));
            byte[] contents = new byte[(int) defaultFile.length()];
            in.read(contents);
            String defaultString = new String(contents, "utf-8");
            return defaultString;
        } catch (FileNotFoundException e) {
            Logger.error(" readFileToStringUTF8 FileNotFoundException");
        } catch (IOException e) {
            Logger.error(" readFileToStringUTF8");
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Logger.error(" readFileToStringUTF8 IOException");
                }
            }
        }
        return null;
    }

    /**
     * Returns a regular file at path. An existing file is returned as is and an existing directory
     * gives null. A missing file is created along with its parents, and an IOException while
     * creating also gives null.
     */
    public static File ensureFile(String path) {
        try {
            File root = new File(path);
            if (root.exists()) {
                return root.isFile() ? root : null;
            }
            return createFile(root);
        } catch (IOException ioe) {
            return null;
        }
    }

    /**
     * Creates missing parent directories first, then the file. It gives null when mkdirs or
     * createNewFile reports false, for example if the file appeared in between.
     */
    @Nullable
    private static File createFile(File root) throws IOException {
        if (!root.getParentFile().exists()) {
            if (root.getParentFile().mkdirs()) {
                return root.createNewFile() ? root : null;
            } else {
                return null;
            }
        } else return root.createNewFile() ? root : null;
    }

    /**
     * The FileWriter appends when append is true and truncates otherwise. Returns true only after
     * the flush succeeds, and false for a null file or an IOException. The writer is closed in
     * every case.
     */
    public static boolean writeStringToFile(File file, String string, boolean append) {
        BufferedWriter bufferedWriter = null;
        try {
            if (file != null) {
                bufferedWriter = new BufferedWriter(new FileWriter(file, append));
                bufferedWriter.write(string);
                bufferedWriter.flush();
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(bufferedWriter);
        }

        return false;
    }

    /**
     * Returns an existing directory, or creates it together with missing parents. It gives null
     * when a regular file already occupies the path or any mkdir fails.
     */
    public static File ensureDirectory(@NonNull String dirPath) {
        File notes = new File(dirPath);
        if (notes.exists()) {
            return notes.isDirectory() ? notes : null;
        } else {
            File parentFile = notes.getParentFile();
            if (parentFile != null && (!parentFile.exists()) && !parentFile.mkdirs()) return null;
            if ((!notes.exists()) && !notes.mkdir()) return null;
            return notes;
        }
    }

    /**
     * Works like ensureDirectory, except that a regular file at the path is deleted through
     * FileManager.deleteDir. That call still returns null, so only a second call creates the
     * directory.
     */
    public static File ensureDirectoryReplacingFile(@NonNull String dirPath) {
        File notes = new File(dirPath);
        if (notes.exists()) {
            if (notes.isDirectory()) {
                return notes;
            } else {
                FileManager.deleteDir(notes.getAbsolutePath());
                return null;
            }
        } else {
            File parentFile = notes.getParentFile();
            if (parentFile != null && (!parentFile.exists()) && !parentFile.mkdirs()) return null;
            if ((!notes.exists()) && !notes.mkdir()) return null;
            return notes;
        }
    }

    /**
     * Deletes whatever is at filePath, creates missing parent directories, then a new empty file.
     * Each failure is logged and gives null.
     */
    public static File recreateFile(@NonNull String filePath) {
        File file = new File(filePath);
        if (file.exists() && !file.delete()) {
            Logger.warn("FileUtils createNewFile file.exists() && !file.delete() filePath =" + filePath);
            return null;
        }
        File parentDir = file.getParentFile();
        if (parentDir != null && !parentDir.exists() && !parentDir.mkdirs()) {
            Logger.warn("FileUtils createNewFile parentDir create fail filePath =" + filePath);
            return null;
        }
        try {
            if (file.createNewFile()) {
                return file;
            } else {
                Logger.warn("FileUtils createNewFile file.createNewFile() = false filePath =" + filePath);
                return null;
            }
        } catch (IOException e) {
            Logger.error("createNewFile filePath =" + filePath + ",e.getMessage()=" + e.getMessage());
            return null;
        }

    }

    /**
     * Appends the object's content to file in 2048-byte chunks until read returns -1, so bytes
     * already in file are kept. Both streams are closed in finally, so the object's content can't
     * be read again afterwards. Returns true only once the output has been flushed.
     */
    public static boolean writeOssObjectToFile(File file, GetObjectResult getObjectResult) {
        InputStream inputStream = getObjectResult.getObjectContent();

        byte[] buffer = new byte[2048];
        int n = 0;
        FileOutputStream fdOut = null;
        try {
            fdOut = new FileOutputStream(file, true);
            while ((n = inputStream.read(buffer)) > -1) {
                fdOut.write(buffer, 0, n);
            }
            fdOut.flush();
            return true;
        } catch (IOException e) {
            StackLog.log((Object) ("archive writeFileForAliSDK" + e.getMessage()));
            Logger.error("archive writeFileForAliSDK " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (inputStream != null)
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            if (fdOut != null)
                try {
                    fdOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        return false;
    }

    /**
     * Parent directory path with a trailing separator, so "/data/a/b.txt" gives "/data/a/". It is
     * null for an empty path or a file that doesn't exist.
     */
    public static String getParentDirPath(String filePath) {
        String dirPath = null;
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                dirPath = file.getParent() + File.separator;
            }
        }
        return dirPath;
    }

    /**
     * Reads from beginIndex up to but not including endIndex, such as 0 and 4 for the first four
     * bytes. Returns null if the file is shorter than endIndex.
     */
    public static byte[] readBytesRange(String filePath, int beginIndex, int endIndex) throws IOException {
        RandomAccessFile rf;
        rf = new RandomAccessFile(filePath, "r");
        if (rf.length() < endIndex) {
            rf.close();
            return null;
        } else {
            byte[] bytes = new byte[endIndex - beginIndex];
            rf.seek(beginIndex);
            rf.read(bytes);
            rf.close();
            return bytes;
        }
    }

    /**
     * Reads from offset start to the end of the file: a 10-byte file with start 4 gives a 6-byte
     * array.
     */
    public static byte[] readBytesFrom(String filePath, int start) throws IOException {
        byte[] magicBuffer;

        File file = new File(filePath);
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            magicBuffer = new byte[(int) file.length() - start];
            inputStream.skip(start);
            inputStream.read(magicBuffer);
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
        return magicBuffer;
    }

    /**
     * The name is the Base64Util encoding of all the file's bytes, not a digest, so its length
     * grows with the file size. It is null when the file is missing.
     */
    public static String getFileHashName(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }

        byte[] fileBytes = Base64Util.readFileBytes(file);
        Base64Util base64Util = new Base64Util();

        String encodeToString = base64Util.encode(fileBytes);
        // make the encoded text usable as a file name
        if (encodeToString.contains("/")) {
            // A '/' left in the text would split the name into path segments.
            encodeToString = encodeToString.replace('/', '$');
        }
        if (encodeToString.contains("+")) {
            encodeToString = encodeToString.replace('+', '#');
        }
        return encodeToString;
    }

    /**
     * Encodes the text from Base64Util.readFileString, converted back to bytes with the platform
     * charset, then appends filePath's extension. Unlike getFileHashName, it leaves '/' and '+' in
     * place.
     */
    public static String getFileHashNameWithExtension(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }

        String fileString = Base64Util.readFileString(file);
        int startIndex = filePath.lastIndexOf(".");

        String extension;
        // A dot counts only if it comes after the last separator. "/a/b.png" gives ".png", but
        // "/a.b/c" gives "" because its dot at index 2 lies before the separator at index 4. With
        // no dot, lastIndexOf returns -1 and the extension is empty.
        if (startIndex > filePath.lastIndexOf(File.separatorChar)) extension = filePath.substring(startIndex);
        else extension = "";

        Base64Util base64Util = new Base64Util();

        return base64Util.encode(fileString.getBytes()) + extension;
    }

    /**
     * Walks the tree depth first. A file is passed to the visitor, and its return value is
     * ignored. A directory is passed first, and its children are visited only if accept returns
     * true. A path that is neither a file nor a directory does nothing.
     */
    public static void walkFiles(File file, FileVisitor fileVisitor) {
        if (null == fileVisitor) return;

        if (file.isFile()) {
            fileVisitor.accept(file);
        } else if (file.isDirectory()) {
            boolean accept = fileVisitor.accept(file);
            if (accept) {
                // listFiles gives null when the directory can't be listed, which just ends this
                // branch.
                File[] files = file.listFiles();
                if (null != files) {
                    for (File subFile : files) {
                        walkFiles(subFile, fileVisitor);
                    }
                }
            }
        }

    }
}
