/*
 * Ordered set of six named log levels, debug through off, with integer codes 0 to 5 for comparison
 * and lower-case names for parsing. parseLogLevel matches names exactly and case-sensitively and
 * rejects anything else.
 */
package com.calvitra.logging.impl;

class LogLevel implements Comparable {

    private int logLevelCode = -1;

    private String logName = "";

    public static final LogLevel LOG_LEVEL_DEBUG = new LogLevel(0, "debug");

    public static final LogLevel LOG_LEVEL_INFO = new LogLevel(1, "info");

    public static final LogLevel LOG_LEVEL_WARN = new LogLevel(2, "warn");

    public static final LogLevel LOG_LEVEL_ERROR = new LogLevel(3, "error");

    public static final LogLevel LOG_LEVEL_FATAL = new LogLevel(4, "fatal");

    public static final LogLevel LOG_LEVEL_OFF = new LogLevel(5, "off");

    public static final LogLevel ALL_LEVELS[] = { LOG_LEVEL_DEBUG, LOG_LEVEL_INFO, LOG_LEVEL_WARN,
                    LOG_LEVEL_ERROR, LOG_LEVEL_FATAL, LOG_LEVEL_OFF };

    private LogLevel(int logLevelCode, String logName) {
        this.logLevelCode = logLevelCode;
        this.logName = logName;
    }

    public int intValue() {
        return logLevelCode;
    }

    public int compareTo(Object obj) {
        LogLevel otherLevel = (LogLevel) obj;
        // Subtracting codes gives a negative, zero or positive result and cannot overflow within 0
        // to 5. For example, info against error gives 1 - 3 = -2.
        return intValue() - otherLevel.intValue();
    }

    public static LogLevel parseLogLevel(String str) {
        for (int i = 0; i < ALL_LEVELS.length; i++) {
            LogLevel logLevel = ALL_LEVELS[i];
            if (logLevel.strValue().equals(str)) return logLevel;
        }

        // Null or unmatched text, such as "DEBUG" in upper case, ends here, with the input as the
        // exception message.
        throw new IllegalArgumentException(str);
    }

    public String strValue() {
        return logName;
    }

}
