/*
 * Wraps android.util.Log so that each entry names the calling class, method and line, found by
 * walking a fresh stack trace past every frame of this class. Every public method writes only when
 * SlHttpConfig's enabled flag is true. The overloads that take a tag keep it and prefix the
 * message with a timestamp, package and level letter through formatLogMessage. The tag-less
 * overloads use buildTagAndMessage, which builds the tag from the level letter and simple class
 * name and leaves out the time.
 */
package com.beltabex.sdk.utils;

import android.util.Log;

import com.beltabex.sdk.net.SlHttpConfig;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SlLogUtil {
	/**
	 * These values only pick the letter printed by levelName; nothing filters output by them, so
	 * their order (info below debug) has no effect.
	 */
	private static final int LEVEL_VERBOSE = 0x0000;
    private static final int LEVEL_INFO = 0x0001;
    private static final int LEVEL_DEBUG = 0x0002;
    private static final int LEVEL_WARN = 0x0003;
    private static final int LEVEL_ERROR = 0x0004;
    
    
    public static void verbose(String tag,String msg){
    	if (SlHttpConfig.getInstance().getEnabled()) {
            Log.v(tag,formatLogMessage(msg, LEVEL_VERBOSE));
        }
    }

    public static void verbose(String msg){
    	if (SlHttpConfig.getInstance().getEnabled()) {
    		String[] tagAndMsg = buildTagAndMessage(msg, LEVEL_VERBOSE);
            Log.v(tagAndMsg[0],tagAndMsg[1]);
        }
    }
    
    public static void error(String tag,String msg){
        if (SlHttpConfig.getInstance().getEnabled()) {
            Log.e(tag,formatLogMessage(msg, LEVEL_ERROR));
        }
    }
    
    public static void error(String msg){
    	if (SlHttpConfig.getInstance().getEnabled()) {
    		String[] tagAndMsg = buildTagAndMessage(msg, LEVEL_ERROR);
            Log.e(tagAndMsg[0],tagAndMsg[1]);
        }
    }
    
    public static void info(String tag,String msg){
        if (SlHttpConfig.getInstance().getEnabled()) {
            Log.i(tag,formatLogMessage(msg, LEVEL_INFO));
        }
    }
    
    public static void info(String msg){
    	if (SlHttpConfig.getInstance().getEnabled()) {
    		String[] tagAndMsg = buildTagAndMessage(msg, LEVEL_INFO);
            Log.i(tagAndMsg[0],tagAndMsg[1]);
        }
    }
    
    public static void debug(String tag,String msg){
        if (SlHttpConfig.getInstance().getEnabled()) {
            Log.d(tag,formatLogMessage(msg, LEVEL_DEBUG));
        }
    }
    
    public static void debug(String msg){
    	if (SlHttpConfig.getInstance().getEnabled()) {
    		String[] tagAndMsg = buildTagAndMessage(msg, LEVEL_DEBUG);
            Log.d(tagAndMsg[0],tagAndMsg[1]);
        }
    }
    
    public static void warn(String tag,String msg){
        if (SlHttpConfig.getInstance().getEnabled()) {
            Log.w(tag,formatLogMessage(msg, LEVEL_WARN));
        }
    }
    
    public static void warn(String msg){
    	if (SlHttpConfig.getInstance().getEnabled()) {
    		String[] tagAndMsg = buildTagAndMessage(msg, LEVEL_WARN);
            Log.w(tagAndMsg[0],tagAndMsg[1]);
        }
    }

    private static String[] buildTagAndMessage(String msg, int logLevel) {
        String levelName = levelName(logLevel);
        String[] logInfo = new String[2];

        StackTraceElement[] elements = new Throwable().getStackTrace();
        for (StackTraceElement element : elements) {
            // Skipping every frame of this class drops both this helper and the public level
            // method, so the first kept frame is the caller.
            if (SlLogUtil.class.getName().equals(element.getClassName())) {
                continue;
            }
            int indexL = element.getClassName().lastIndexOf(".");
            String simpleClassName = element.getClassName().substring(indexL + 1);
            //设置Log打印的TAG，参数levelName 形如 V，I，D，W，E
            logInfo[0] = levelName + ":" + simpleClassName;
            logInfo[1] = logInfo[0] + "->" + element.getMethodName() + "():" + element.getLineNumber() + "->" +msg;
            break;
        }

        return logInfo;
    }
    
    private static String formatLogMessage(String msg,int logLevel){
    	
        // A new formatter per call avoids sharing a SimpleDateFormat between threads, at the cost
        // of one allocation per message.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss S");
        String levelName = levelName(logLevel);
        StackTraceElement[] elements = new Throwable().getStackTrace();
        String logMessage = "";
        for (StackTraceElement element : elements) {
            if (SlLogUtil.class.getName().equals(element.getClassName())) {
                continue;
            }
            int indexL = element.getClassName().lastIndexOf(".");
            String simpleClassName = element.getClassName().substring(indexL + 1);
            String packageName = element.getClassName().substring(0,indexL);
            //设置Log打印的TAG，参数levelName 形如 V，I，D，W，E
            logMessage = dateFormat.format(new Date()) + "/" + packageName + " " + levelName + "/" +simpleClassName + "->" + element.getMethodName()
                    + "():" + element.getLineNumber() + "->" +msg;
            break;
        }
        return logMessage;
    }
    
    private static String levelName(int level) {
        // Any value outside the five levels falls through the switch and keeps the default "V".
        String levelName = "V";
        switch (level) {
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
        }
        return levelName;
    }

}
