/*
 * Turns the call stack into readable log text. describeCaller stamps a message with the current
 * time and the first stack frame outside this class. formatException puts a similar header, taken
 * from the throwable's own trace, in front of its full printed stack trace. Both methods get their
 * time through formatNow, which shares one date formatter.
 */
package com.beltabex.sdk.utils;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SlExceptionUtil {
	
	private static final String TAG = "ExceptionUtil--->";
    /**
     * The pattern ends in a single S, so milliseconds print unpadded; for example, 7 ms gives "...
     * 12:00:00 7".
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss S");

    private static String formatNow() {
        // SimpleDateFormat keeps mutable state, so the shared instance is locked for each format
        // call.
        synchronized (dateFormat) {
            return dateFormat.format(new Date());
        }
    }
	
	/**
	 * 返回调用位置标记信息格式化打印输出
	 * */
    public static String describeCaller(String msg) {
        // Frames of this class are skipped, so the first remaining frame is the method that called
        // describeCaller; the empty string is returned only if no such frame exists.
        StackTraceElement[] elements = new Throwable().getStackTrace();
        for (StackTraceElement element : elements) {
            if (SlExceptionUtil.class.getName().equals(element.getClassName())) {
                continue;
            }
            int indexL = element.getClassName().lastIndexOf(".");
            String simpleClassName = element.getClassName().substring(indexL + 1);
            String packageName = element.getClassName().substring(0,indexL);
            return formatNow() + "/" + packageName + " " + simpleClassName + "->" + element.getMethodName() + "():" + element.getLineNumber() + "->" + msg;

        }
        return "";
    }
	
	
    /**
	 * @param   e Throwable
	 * @return There is no exception data, or formatting the exception data
	 */
    public static String formatException(Throwable e) {
        String exceptionData = "";
        if(e == null){
        	Log.e(TAG,"Exception is not null!");
        	return  "Exception is not null!";
        }
        // The throwable's recorded trace is read as is, so both the header and the printed trace
        // reflect where it was created.
        StackTraceElement[] elements = e.getStackTrace();
        for (StackTraceElement element : elements) {
            if (SlExceptionUtil .class.getName().equals(element.getClassName())) {
                continue;
            }
            int indexL = element.getClassName().lastIndexOf(".");
            String simpleClassName = element.getClassName().substring(indexL + 1);
            String packageName = element.getClassName().substring(0,indexL);
            exceptionData = formatNow() + "/" + packageName + " /" + simpleClassName + ": " + element.getMethodName() + "():" + element.getLineNumber() + "--->";
            break;
        }
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw, true);
            e.printStackTrace(pw);
            exceptionData += sw.getBuffer().toString();
        } catch (Exception ex) {
            Log.e(TAG, "error msg: " + ex.getMessage());
        }
        return exceptionData;
    }
}
