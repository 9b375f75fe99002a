/*
 * Records crashes. handleException logs the thread, stack trace and device summary through Logger,
 * writes them to a timestamped file under the given directory, and then flushes and closes the
 * xlog appender. handleNativeException appends the Java stack of a named thread, or of the main
 * thread, to a file. Files are created through createFileReturnFile and ensureLogFile, which
 * create missing parent directories.
 */
package com.zallarix.zmgamesdk.exception;

import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.IoUtils;
import com.zallarix.zmgamesdk.core.misc.TimeUtils;
import com.zallarix.zmgamesdk.core.misc.crypto.Base64Util;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.session.RtvState;
import com.zallarix.zmgamesdk.core.tracking.report.ChannelConfig;
import com.tencent.mars.xlog.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DecimalFormat;
import java.util.Locale;
import java.util.Set;

public class ExceptionHandler {



    /**
     * Built once when the class loads, with one "KEY:value" line per Build field; the last line
     * has no trailing newline.
     */
    private static final String deviceInfo =
            new StringBuilder()
                    .append("Product:").append(android.os.Build.PRODUCT).append('\n')
                    .append("CPU_ABI:").append(android.os.Build.CPU_ABI).append('\n')
                    .append("TAGS:").append(android.os.Build.TAGS).append('\n')
                    .append("VERSION_CODES.BASE:").append(android.os.Build.VERSION_CODES.BASE).append('\n')
                    .append("MODEL:").append(android.os.Build.MODEL).append('\n')
                    .append("SDK:").append(android.os.Build.VERSION.SDK_INT).append('\n')
                    .append("VERSION.RELEASE:").append(android.os.Build.VERSION.RELEASE).append('\n')
                    .append("DEVICE:").append(android.os.Build.DEVICE).append('\n')
                    .append("DISPLAY:").append(android.os.Build.DISPLAY).append('\n')
                    .append("BRAND:").append(android.os.Build.BRAND).append('\n')
                    .append("BOARD:").append(android.os.Build.BOARD).append('\n')
                    .append("FINGERPRINT:").append(android.os.Build.FINGERPRINT).append('\n')
                    .append("ID:").append(android.os.Build.ID).append('\n')
                    .append("MANUFACTURER:").append(android.os.Build.MANUFACTURER).append('\n')
                    .append("USER:").append(android.os.Build.USER)
                    .toString();

    public static void handleException(String path , Thread t, Throwable e) {

        String threadInfo = new StringBuilder()
               .append("Crash in Thread (").append(t.getId())
               .append(") sdkVersion:").append("2.066")
               .toString();
        // This is the fallback text when rtvState is null or both ids are -1.
        String idInfo = "zmId unknown\n";
        RtvState  rtvState = SdkCore.getInstance().getRtvState();
        if (rtvState != null)
        {
            // Example: zmId 5 and mobileId -1 gives "zmId: 5\n".
            if (rtvState.zmId != -1)
            {
                idInfo = "zmId: "+rtvState.zmId+"\n";
            }
            if (rtvState.mobileId != -1)
            {
                // When mobileId is set, it is appended to the zmId line if zmId is set, or it
                // replaces the "unknown" text. Example: zmId -1 and mobileId 7 gives "mobileId:
                // 7\n".
                idInfo = (rtvState.zmId != -1 ? idInfo : "") + "mobileId: "+rtvState.mobileId+"\n";
            }
        }
        String channelInfo = "ChannelId :"+ChannelConfig.channelId+"\n";
        Logger.error(threadInfo);
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        String logBody = sw.toString();
        if (logBody != null)
        {
            // Each trace line is logged as its own Logger entry.
            for (String line: logBody.split("\n"))
            {
                Logger.error(line);
            }
        }
        Logger.error(deviceInfo);
        Logger.error("异常退出！！！！！！");

        Base64Util.encode(logBody);
        long timestamp = System.currentTimeMillis();
        // The path is joined straight to the file name, so it must end with a separator. An empty
        // path skips the file but still logs and closes the appender.
        if (!TextUtils.isEmpty(path)) {
            writeLog(path + buildLogFileName("2.066", timestamp), new String[]{
                            threadInfo+"\n",
                            idInfo,
                            channelInfo,
                            logBody, deviceInfo}
            );
        }
        // Flushing before closing pushes buffered xlog output to disk while the crashing process
        // is still alive.
        Log.appenderFlush(true);
        Log.appenderClose();
    }

    /* 通过线程名查找一个线程 */
    private static Thread findThread(String name)
    {
        // Matches an exact name or a name that starts with the given text. Set iteration order is
        // unspecified, so if several threads match, any one of them may be returned. Returns null
        // for an empty name.
        if (!TextUtils.isEmpty(name))
        {
            Set<Thread> threadSet = Thread.getAllStackTraces().keySet();
            for (Thread t : threadSet)
            {
                if (TextUtils.equals(t.getName(), name)
                        || (!TextUtils.isEmpty(t.getName()) && t.getName().startsWith(name)))
                {
                    return t;
                }
            }
        }
        return null;
    }

    public static void handleNativeException(String path, String threadName) {
        Thread targetThread = null;
        if (!TextUtils.isEmpty(threadName)) {
            targetThread = findThread(threadName);
        }
        // Falls back to the main thread when no name is given or no thread matches.
        if (targetThread == null) {
            targetThread = Looper.getMainLooper().getThread();
        }
        StackTraceElement[] stackTraceElements = targetThread.getStackTrace();
        if (null != stackTraceElements) {
            StringBuilder sb = new StringBuilder();
            sb.append("backtrace: (java)\n");
            for (int i = 0; i < stackTraceElements.length; i++) {
                // Indexes are padded to two digits: 3 gives "    #03 Cls(run:42)", and 123 stays
                // "123".
                sb.append("    #")
                        .append(new DecimalFormat("00").format(i))
                        .append(" ")
                        .append(stackTraceElements[i].getClassName())
                        .append("(").append(stackTraceElements[i].getMethodName())
                        .append(":").append(stackTraceElements[i].getLineNumber())
                        .append(")\n");
            }
            FileWriter fw = null;
            try {
                // Opens in append mode, so repeated calls add traces to the same file at path. A
                // failed write is only printed, and the finally block closes again if close was
                // skipped.
                fw = new FileWriter(path, true);
                fw.write(sb.toString());
                fw.flush();
                fw.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                IoUtils.close(fw);
            }
        }
    }

    /**
     * Example: version "2.066" gives "Stack-[sdkver 2.066]-" followed by the time as
     * yyyy.MM.dd.HH.mm.ss and ".log".
     */
    private static String buildLogFileName(String versionName, long timestamp) {
        return String.format(
                Locale.getDefault(), "Stack-[sdkver %s]-%s.log", versionName, TimeUtils.formatTimestampMillis(timestamp, "yyyy.MM.dd.HH.mm.ss")
        );
    }

    /**
     * FileWriter(file) truncates, so an existing file is overwritten. IOExceptions are swallowed,
     * which may leave a partly written file.
     */
    private static void writeLog(String filePath, String[] logs) {
        File file = createFileReturnFile(filePath);
        if (null != file) {
            FileWriter writer = null;
            try {
                writer = new FileWriter(file);
                for (String log : logs) {
                    writer.write(log);
                }
                writer.close();
            } catch (IOException e) {
                //ignore
            }
            finally
            {
                IoUtils.close(writer);
            }
        }
    }

    /**
     * Returns an existing path only if it is a regular file, and null if it is a directory.
     * Otherwise it tries to create the file. Any IOException gives null.
     */
    public static File createFileReturnFile(String fileUrl) {
        File file;
        try {
            file = new File(fileUrl);
            if (file.exists()) {
                return file.isFile() ? file : null;
            }
            return ensureLogFile(file);
        } catch (IOException unused) {
            return null;
        }
    }

    @Nullable
    private static File ensureLogFile(File file) throws IOException {
        // Creates missing parent directories first. A failed mkdirs, or a createNewFile that
        // returns false because the file already exists, gives null.
        if (!file.getParentFile().exists()) {
            if (!file.getParentFile().mkdirs()) {
                return null;
            }
            return file.createNewFile() ? file : null;
        } else if (file.createNewFile()) {
            return file;
        } else {
            return null;
        }
    }

}
