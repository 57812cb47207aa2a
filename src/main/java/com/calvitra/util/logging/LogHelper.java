package com.calvitra.util.logging;

import com.calvitra.logging.Log;
import com.calvitra.logging.factory.LogModuleFactory.LogModule;

/**
 * A Helper for generating loggers.
 * <p>
 * Usage:<BR>
 * static final LogHelper log = new LogHelper(MyClass.class);
 */
public class LogHelper {

    /**
     * Only kept when the private constructor is used, which nothing here calls.
     */
    private String className_ = "com.calvitra.test";

    private LogHelper() {
    }

    /**
     * Keys loggers by the fully qualified class name; a null class throws.
     */
    public LogHelper(Class<?> className) {
        className_ = className.getName();
    }

    /**
     * Returns the Logger for the specified class
     */
    public Log getLogger() {
        // Each call goes through the factory cache, so holding the returned Log keeps its weak
        // entry alive.
        return LogFactory.getLog(className_);
    }

    public Log getLogger(LogModule module) {
        return LogFactory.getLog(className_, module);

    }

    public Log getLogger(LogModule module, String tag) {
        return LogFactory.getLog(className_, module, tag);

    }

}
