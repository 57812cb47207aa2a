/*
 * Keeps process-wide logging settings, a log path and a log4j enable flag, in static fields with
 * unsynchronized getters and setters.
 */
package com.calvitra.util.logging;

public final class LogProperties {
    private static String logPath_ = "";

    /**
     * Boxed, so a null set here is returned as null.
     */
    private static Boolean enableLog4JLogging_ = false;

    private LogProperties(){

    }

    public static String getLogPath(){
        return logPath_;
    }

    public static void setLogPath(String logPath) {
        logPath_ = logPath;
    }

    public static void setEnableLog4JLogging(Boolean enableLog) {
        enableLog4JLogging_ = enableLog;
    }

    public static Boolean isLog4JLoggingEnable(){
        return enableLog4JLogging_;
    }
}
