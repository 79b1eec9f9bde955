/*
 * Wraps android.util.Log so a message is written only when SlHttpConfig reports logging as
 * enabled, and adds the calling class, method and source line. Each level has two overloads. The
 * tagged overload adds a timestamp and the package through formatLogMessage. The untagged overload
 * derives its tag from the caller through buildTagMessage. Both helpers find the caller by walking
 * a fresh stack trace past this class's own frames.
 */
package com.obrenex.slSdk.utils;

import android.util.Log;

import com.obrenex.slSdk.contacts.SlHttpConfig;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SlLogUtil {

    /**
     * Level codes that levelName maps to one-letter names; they only label the output and do not
     * filter it.
     */
    private static final int LEVEL_VERBOSE = 0;

    private static final int LEVEL_INFO = 1;

    private static final int LEVEL_DEBUG = 2;

    private static final int LEVEL_WARN = 3;

    private static final int LEVEL_ERROR = 4;


    public static void v(final String tag, final String msg) {
        if(SlHttpConfig.getInstance().getEnabled())Log.v(tag, formatLogMessage(msg, LEVEL_VERBOSE));
    }

    public static void v(final String msg) {
        if(SlHttpConfig.getInstance().getEnabled()) {
            final String[] tagMsg = buildTagMessage(msg, LEVEL_VERBOSE);
            Log.v(tagMsg[0], tagMsg[1]);
        }
    }

    public static void e(final String tag, final String msg) {
        if(SlHttpConfig.getInstance().getEnabled())Log.e(tag, formatLogMessage(msg, LEVEL_ERROR));
    }

    public static void e(final String msg) {
        if(SlHttpConfig.getInstance().getEnabled()) {
            final String[] tagMsg = buildTagMessage(msg, LEVEL_ERROR);
            Log.e(tagMsg[0], tagMsg[1]);
        }
    }

    public static void i(final String tag, final String msg) {
        if(SlHttpConfig.getInstance().getEnabled())Log.i(tag, formatLogMessage(msg, LEVEL_INFO));
    }

    public static void i(final String msg) {
        if(SlHttpConfig.getInstance().getEnabled()) {
            final String[] tagMsg = buildTagMessage(msg, LEVEL_INFO);
            Log.i(tagMsg[0], tagMsg[1]);
        }
    }

    public static void d(final String tag, final String msg) {
        if(SlHttpConfig.getInstance().getEnabled())Log.d(tag, formatLogMessage(msg, LEVEL_DEBUG));
    }

    public static void d(final String msg) {
        if(SlHttpConfig.getInstance().getEnabled()) {
            final String[] tagMsg = buildTagMessage(msg, LEVEL_DEBUG);
            Log.d(tagMsg[0], tagMsg[1]);
        }
    }

    public static void w(final String tag, final String msg) {
        if(SlHttpConfig.getInstance().getEnabled())Log.w(tag, formatLogMessage(msg, LEVEL_WARN));
    }

    public static void w(final String msg) {
        if(SlHttpConfig.getInstance().getEnabled()) {
            final String[] tagMsg = buildTagMessage(msg, LEVEL_WARN);
            Log.w(tagMsg[0], tagMsg[1]);
        }
    }

    /**log 信息*/
    private static String[] buildTagMessage(final String msg, final int level) {
        StringBuilder stringBuilder;
        final String mLevelName = levelName(level);
        final String[] result = new String[2];
        // The first frame whose class is not SlLogUtil is the caller, so this method and the
        // public wrapper are skipped. Nested classes keep their $ suffix, because only the text
        // after the last dot is kept.
        for (final StackTraceElement stackTraceElement : new Throwable().getStackTrace()) {
            if (!SlLogUtil.class.getName().equals(stackTraceElement.getClassName())) {
                final int start = stackTraceElement.getClassName().lastIndexOf(".") + 1;
                stringBuilder = new StringBuilder(mLevelName).append(":").append(stackTraceElement.getClassName().substring(start));
                result[0] = stringBuilder.toString();
                stringBuilder = new StringBuilder(result[0]).append("->").append(stackTraceElement.getMethodName()).append("():")
                        .append(stackTraceElement.getLineNumber()).append("->").append(msg);
                result[1] = stringBuilder.toString();
                break;
            }
        }
        // If no frame from outside this class is found, both elements stay null.
        return result;
    }

    private static String formatLogMessage(final String msg, final int level) {
        StringBuilder stringBuilder = new StringBuilder();
        // The S field prints milliseconds without zero-padding, so 7 ms prints as 7.
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss S");
        final String mLevelName = levelName(level);
        for (final StackTraceElement stackTraceElement : new Throwable().getStackTrace()) {
            if (SlLogUtil.class.getName().equals(stackTraceElement.getClassName())) {
                continue;
            }
            final int start = stackTraceElement.getClassName().lastIndexOf(".");
            final String tag = stackTraceElement.getClassName().substring(start + 1);
            // callTag is the package part of the class name, for example com.app for com.app.Foo.
            final String callTag = stackTraceElement.getClassName().substring(0, start);
            stringBuilder = new StringBuilder();
            stringBuilder.append(format.format(new Date())).append("/");
            stringBuilder.append(callTag).append(" ");
            stringBuilder.append(mLevelName).append("/");
            stringBuilder.append(tag).append("->");
            stringBuilder.append(stackTraceElement.getMethodName()).append("():");
            stringBuilder.append(stackTraceElement.getLineNumber());
            stringBuilder.append("->");
            stringBuilder.append(msg);
            break;
        }
        // Returns an empty string when no frame from outside this class is found.
        return stringBuilder.toString();
    }

    /**获取LEVEL String*/
    private static String levelName(final int logLevel) {
        // Any code outside 0..4 falls back to "V".
        String levelName = "V";
        switch (logLevel) {
            case LEVEL_VERBOSE:
                levelName = "V";
                break;
            case LEVEL_INFO:
                levelName = "I";
                break;
            case LEVEL_DEBUG:
                levelName = "D";
                break;
            case LEVEL_WARN:
                levelName = "W";
                break;
            case LEVEL_ERROR:
                levelName = "E";
                break;
            default:
                break;
        }

        return levelName;
    }
}
