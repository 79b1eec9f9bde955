/*
 * Writes tagged Android log lines prefixed with the caller's class, method and line, and can also
 * append error messages to a daily file on external storage. Each public level method checks
 * Log_Open, then builds its text through formatMsg and getCallerInfo. Only e() goes on to
 * writeToFile, and only when Save_Log is true. Both flags are static and shared by all callers,
 * and nothing in this class changes them.
 */
package com.telneria.moudle_xfete_common.utils;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class XFeteLogUtil {
    private final static String Tag = "XFeteLogUtil";
    //默认开启日志
    private static Boolean Log_Open = true;

    //默认关闭日志保存
    private static Boolean Save_Log = false;

    //日志保存位置
    private final static String Log_Path = Environment.getExternalStorageDirectory().getAbsolutePath() +
            File.separator + "My_Log";

    /**
     * Stamps each saved entry down to the second; log_file_title supplies the day part of the file
     * name, so all errors from one day append to the same file.
     */
    private static SimpleDateFormat out_log_title = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static SimpleDateFormat log_file_title = new SimpleDateFormat("yyyy-MM-dd");

    public static Boolean getLog_Open() {
        return Log_Open;
    }
    /**
     * 获取调用的位置(类名+方法名+行号)
     */
    private static String getCallerInfo() {

        // Index 0 of this trace is getCallerInfo, 1 is formatMsg and 2 is the public level method,
        // so the loop starts at 3, the code that called v, d, i, w or e.
        StackTraceElement[] stackTraceElements = (new Throwable()).fillInStackTrace().getStackTrace();

        for (int i = 3; i < stackTraceElements.length; i++) {
            StackTraceElement ste = stackTraceElements[i];
            if (!ste.getClass().equals(XFeteLogUtil.class)) {
                String fullClassName = ste.getClassName();

                String methodName = ste.getMethodName();
                int lineNumber = ste.getLineNumber();

                // Keeps only the simple name: for com.example.MainActivity, lastIndex points just
                // past the final dot, giving a prefix like MainActivity.onCreate(Line:42)>>>:  .
                int lastIndex = fullClassName.lastIndexOf(".") + 1;
                String className = fullClassName.substring(lastIndex);

                String formatString = "%s.%s(Line:%d)>>>:  ";
                return String.format(Locale.CHINA, formatString, className, methodName, lineNumber);
            }
        }
        return TextUtils.isEmpty(("%s.%s(Line:%d)>>>:  ").trim()) ? "NULL" : "%s.%s(Line:%d)>>>:  ";
    }

    /**
     * 格式化日志内容(调用位置+用户日志内容)
     */
    private static String formatMsg(String msg) {
        return getCallerInfo() + msg;
    }

    /**
     * simple debug
     */
    public static void v(String msg) {
        if (Log_Open) {
            Log.v(Tag, formatMsg(msg));
        }
    }

    /**
     * debug level
     */
    public static void d(String msg) {
        if (Log_Open) {
            Log.d(Tag, formatMsg(msg));
        }
    }

    /**
     * just information
     */
    public static void i(String msg) {
        if (Log_Open) {
            Log.i(Tag, formatMsg(msg));
        }
    }

    /**
     * warning message
     */
    public static void w(String msg) {
        if (Log_Open) {
            Log.w(Tag, formatMsg(msg));
        }
    }

    /**
     * error message
     */
    public static void e(String msg) {
        if (Log_Open) {
            Log.e(Tag, formatMsg(msg));
            if (Save_Log) {
                // Only the raw message goes to the file, without the caller prefix.
                writeToFile(msg);
            }
        }
    }

    /**
     * 保存日志到SDCard
     */
    private static synchronized void writeToFile(String logMsg) {

        // Synchronized so concurrent e() calls append whole entries one after another; each entry
        // is the timestamp, a colon and a line break, the message, then a line break.
        Date nowTime = new Date();

        String fileName = log_file_title.format(nowTime) + "_error" + ".log";//log日志名.
        String outLogTitle = out_log_title.format(nowTime);
        String logContent = outLogTitle + ":\n" + logMsg;
        String pathName = Log_Path + File.separator + fileName;
        try {
            File fileDir = new File(Log_Path);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            File log_file = new File(pathName);
            if (!log_file.exists()) {
                log_file.createNewFile();
            }
            // Opened with append set to true, so a new entry adds to the end of the day's file
            // instead of overwriting it.
            FileWriter fileWriter = new FileWriter(log_file, true);
            BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.write(logContent);
            bufferedWriter.newLine();
            bufferedWriter.close();
            fileWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
