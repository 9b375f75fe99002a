/*
 * Sends every line through print, which appends any throwable's stack trace and writes under one
 * tag at a fixed priority per method (a uses ASSERT). Methods given arguments build their text
 * with text first. An overload taking a single String prints it unchanged, because Java picks the
 * non-varargs method, so a '%' in such a message is never read as a format.
 */
package com.zallarix.zmgamesdk.core.misc.log;

import android.util.Log;

import java.util.Locale;

/**
 * The SDK's log. Every method is static; a text given with arguments is a format for
 * String.format. Callers that pass (tag, message) get both joined, since their tag holds no
 * format and would otherwise swallow the message.
 */
public class Logger {

    static final String TAG = "ZMGameSDK";

    /** For callers that reach the log through an instance (Logger.logger.info(...)). */
    public static final Logger logger = new Logger();

    /** For callers that name the stack log as Logger.StackLog. */
    public static class StackLog extends com.zallarix.zmgamesdk.core.misc.log.StackLog {
    }

    /**
     * Builds a line from a format and its arguments: text("id=%d", 7) gives "id=7", text("tag",
     * "msg") gives "tag msg", and text("%q", 1), whose format throws, gives "%q 1".
     */
    static String text(String format, Object... args) {
        if (format == null) {
            format = "null";
        }
        // With no arguments the text is kept as it is, even when it holds '%'.
        if (args == null || args.length == 0) {
            return format;
        }
        if (format.indexOf('%') >= 0) {
            try {
                // Locale.US keeps digits and decimal points the same whatever the device's locale.
                return String.format(Locale.US, format, args);
            } catch (RuntimeException ignored) {
                // not a format after all: fall through and join the parts
            }
        }
        // Joins each argument after a space, with StringBuilder's append rules, so a null argument
        // appears as "null".
        StringBuilder sb = new StringBuilder(format);
        for (Object arg : args) {
            sb.append(' ').append(arg);
        }
        return sb.toString();
    }

    static void print(int priority, Throwable tr, String msg) {
        if (tr != null) {
            // The trace follows a newline within the same log call, so it shares the message's
            // priority and tag.
            msg = msg + '\n' + Log.getStackTraceString(tr);
        }
        Log.println(priority, TAG, msg);
    }

    public static void info(String msg) {
        print(Log.INFO, null, msg);
    }

    public static void info(String format, Object... args) {
        print(Log.INFO, null, text(format, args));
    }

    public static void infoFormat(String format, Object... args) {
        print(Log.INFO, null, text(format, args));
    }

    public static void i(String msg) {
        print(Log.INFO, null, msg);
    }

    /**
     * Logs at INFO with the throwable's stack trace appended; this is the only INFO method that
     * takes a throwable.
     */
    public static void i(Throwable tr, String format, Object... args) {
        print(Log.INFO, tr, text(format, args));
    }

    public static void debug(String msg) {
        print(Log.DEBUG, null, msg);
    }

    public static void debug(String format, Object... args) {
        print(Log.DEBUG, null, text(format, args));
    }

    public static void debugFormat(String format, Object... args) {
        print(Log.DEBUG, null, text(format, args));
    }

    public static void d(String msg) {
        print(Log.DEBUG, null, msg);
    }

    public static void LogD(String msg) {
        print(Log.DEBUG, null, msg);
    }

    public static void b(String msg) {
        print(Log.DEBUG, null, msg);
    }

    /**
     * Writes at ASSERT, the highest priority, unlike the other one-letter methods.
     */
    public static void a(String msg) {
        print(Log.ASSERT, null, msg);
    }

    public static void log(String msg) {
        print(Log.DEBUG, null, msg);
    }

    public static void log(Object msg) {
        print(Log.DEBUG, null, String.valueOf(msg));
    }

    public static void log(String format, Object... args) {
        print(Log.DEBUG, null, text(format, args));
    }

    public static void logMessage(String msg) {
        print(Log.DEBUG, null, msg);
    }

    public static void verbose(String msg) {
        print(Log.VERBOSE, null, msg);
    }

    public static void verbose(String format, Object... args) {
        print(Log.VERBOSE, null, text(format, args));
    }

    public static void trace(String msg) {
        print(Log.VERBOSE, null, msg);
    }

    public static void trace(String format, Object... args) {
        print(Log.VERBOSE, null, text(format, args));
    }

    public static void warn(String msg) {
        print(Log.WARN, null, msg);
    }

    public static void warn(String format, Object... args) {
        print(Log.WARN, null, text(format, args));
    }

    public static void warning(String msg) {
        print(Log.WARN, null, msg);
    }

    public static void w(String msg) {
        print(Log.WARN, null, msg);
    }

    public static void error(String msg) {
        print(Log.ERROR, null, msg);
    }

    public static void error(String format, Object... args) {
        print(Log.ERROR, null, text(format, args));
    }

    public static void error(Throwable tr, String format, Object... args) {
        print(Log.ERROR, tr, text(format, args));
    }

    /**
     * The message is printed as given and never run through text, unlike error(Throwable, ...).
     */
    public static void exception(Throwable tr, String msg) {
        print(Log.ERROR, tr, msg);
    }

    public static void e(String msg) {
        print(Log.ERROR, null, msg);
    }

    public static void e(String format, Object... args) {
        print(Log.ERROR, null, text(format, args));
    }
}
