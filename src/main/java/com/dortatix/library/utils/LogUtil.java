/*
 * Wraps android.util.Log so each message is tagged with the calling class's simple name and
 * prefixed with the caller's method name and line number. Every public level method calls one of
 * the two private log methods directly, and both read the stack at a fixed depth, so adding a
 * layer in between would tag the wrong frame. DEBUG gates every public method, so when it is false
 * nothing is read or logged.
 */
package com.dortatix.library.utils;

import android.util.Log;

public class LogUtil {

    /**
     * As a compile-time constant, setting this false lets the compiler drop every log call in this
     * class.
     */
    public static final boolean DEBUG = true;

    private static void log(int type, String message) {
        // index 4 is the caller of the public logging method
        StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[4];
        String className = stackTraceElement.getClassName();
        // Keeps the text after the last dot: "com.a.b.MainActivity" gives "MainActivity", and an
        // inner or anonymous class keeps its suffix, as in "MainActivity$1".
        String tag = className.substring(className.lastIndexOf(".") + 1);
        String methodName = stackTraceElement.getMethodName();
        int lineNumber = stackTraceElement.getLineNumber();
        String msg = methodName + "#" + lineNumber + " [" + message + "]";
        switch (type) {
            case Log.VERBOSE:
                Log.v(tag, msg);
                break;
            case Log.DEBUG:
                Log.d(tag, msg);
                break;
            case Log.INFO:
                Log.i(tag, msg);
                break;
            case Log.WARN:
                Log.w(tag, msg);
                break;
            case Log.ERROR:
                Log.e(tag, msg);
                break;
            // Levels outside these five, such as Log.ASSERT, are dropped silently.
            default:
                break;
        }
    }

    private static void log(int type, String message, Throwable tr) {
        // Depth 4 holds here too, because the Throwable overloads also call this method directly.
        StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[4];
        String className = stackTraceElement.getClassName();
        String tag = className.substring(className.lastIndexOf(".") + 1);
        String methodName = stackTraceElement.getMethodName();
        int lineNumber = stackTraceElement.getLineNumber();
        String msg = methodName + "#" + lineNumber + " [" + message + "]";
        switch (type) {
            case Log.VERBOSE:
                Log.v(tag, msg, tr);
                break;
            case Log.DEBUG:
                Log.d(tag, msg, tr);
                break;
            case Log.INFO:
                Log.i(tag, msg, tr);
                break;
            case Log.WARN:
                Log.w(tag, msg, tr);
                break;
            case Log.ERROR:
                Log.e(tag, msg, tr);
                break;
            default:
                break;
        }
    }

    public static void d(String message) {
        if (DEBUG)
            log(Log.DEBUG, message);
    }

    public static void i(String message) {
        if (DEBUG)
            log(Log.INFO, message);
    }


    public static void w(String message) {
        if (DEBUG)
            log(Log.WARN, message);
    }

    public static void e(String message) {
        if (DEBUG)
            log(Log.ERROR, message);
    }

    public static void v(String message) {
        if (DEBUG)
            log(Log.VERBOSE, message);
    }

    /**
     * The Throwable overloads pass tr to Log, which appends its stack trace after the message.
     */
    public static void d(String message, Throwable tr) {
        if (DEBUG)
            log(Log.DEBUG, message, tr);
    }

    public static void i(String message, Throwable tr) {
        if (DEBUG)
            log(Log.INFO, message, tr);
    }

    public static void w(String message, Throwable tr) {
        if (DEBUG)
            log(Log.WARN, message, tr);
    }

    public static void e(String message, Throwable tr) {
        if (DEBUG)
            log(Log.ERROR, message, tr);
    }

    public static void v(String message, Throwable tr) {
        if (DEBUG)
            log(Log.VERBOSE, message, tr);
    }
}
