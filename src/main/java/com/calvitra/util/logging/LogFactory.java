/*
 * Hands out Log instances per class and module, caching them in one shared factory so repeated
 * requests for the same class, logger name and tag return the same object while it is still
 * reachable. The static getLog methods all delegate to the synchronized getInstance, which looks
 * up the module's inner map and builds a new Log4JLoader when no live entry exists. releaseAll
 * shuts log4j down and empties the cache under the same lock, so later requests build fresh
 * loggers.
 */
package com.calvitra.util.logging;

import com.calvitra.logging.Log;
import com.calvitra.logging.factory.LogModuleFactory;
import com.calvitra.logging.factory.LogModuleFactory.LogModule;
import com.calvitra.logging.impl.Log4JLoader;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.log4j.LogManager;

/**
 * This factory will give you a Logger depending upon module and actual class for which we want to do logging
 */
public class LogFactory {

    private static String appName_ = "";

    /**
     * Sole instance, since the constructor is private; its monitor guards moduleLoggers_.
     */
    private static final LogFactory FACTORY = new LogFactory();

    /**
     * Outer key is the module name, inner key is class name plus logger name and optional tag;
     * weak values let an unused Log be collected and later rebuilt.
     */
    private final HashMap<String, Map<String, WeakReference<Log>>> moduleLoggers_ = new HashMap<>();

    public static String getAppName() {
        return appName_;
    }

    public static void setAppName(String appName) {
        appName_ = appName;
    }

    private LogFactory() {
    }

    public static LogFactory getFactory() {
        return FACTORY;
    }

    /**
     * Returns instance of Log based on actual class name
     */
    public static Log getLog(String className) {
        // Only entry point that passes useDefault as true.
        LogModule module = LogModuleFactory.getModule("default");
        return FACTORY.getInstance(className, module, null, true);
    }

    /**
     * Returns instance of Log based on actual class name and module like UI, Service etc
     */
    public static Log getLog(String className, LogModule module) {
        return FACTORY.getInstance(className, module, null, false);
    }


    public static Log getLog(String className, LogModule module, String tag) {
        return FACTORY.getInstance(className, module, tag, false);
    }

    /**
     * Releases all the loggers
     */
    public static void releaseAll() {
        final Logger logger = Logger.getLogger(LogFactory.class.getName());
        logger.log(Level.INFO, "Release all...");
        // After the log4j shutdown the cache is cleared below, so any later getLog call builds a
        // new Log instead of returning an old one.
        LogManager.shutdown();

        logger.log(Level.INFO, "Total Loggers are [" + FACTORY.moduleLoggers_.size() + "]");

        // Same monitor as the synchronized getInstance, so clearing cannot interleave with a
        // lookup.
        synchronized (FACTORY) {
            FACTORY.moduleLoggers_.clear();
        }

        logger.log(Level.INFO, "After Clear Total Loggers are [" + FACTORY.moduleLoggers_.size() + "]");
    }

    /**
     * Synchronized on the factory, as releaseAll is, so the two exclude each other.
     */
    private synchronized Log getInstance(String className, LogModule module, String tag, boolean useDefault) {
        Log log = null;

        final String loggerName = module.getLoggerName();
        final String moduleName = module.getModuleName();

        // For className "a.B", logger name "ui" and tag "x" the key is "a.B.ui.x"; with a null tag
        // it is "a.B.ui". useDefault is not part of the key, so whichever caller creates the entry
        // fixes that flag while the Log stays reachable.
        String key_for_module_class = className + "." + ((tag != null) ? (loggerName + '.' + tag) : loggerName);

        Map<String, WeakReference<Log>> classLoggers = moduleLoggers_.get(moduleName);

        if (classLoggers == null) {
            log = new Log4JLoader(className, module, tag, useDefault);
            System.out.println("Created new Log for ModuleName = [" + moduleName + "] / LoggerName = [" + loggerName + "] / className = [" + key_for_module_class + "]");
            classLoggers = new HashMap<>();
            classLoggers.put(key_for_module_class, new WeakReference<>(log));
            moduleLoggers_.put(moduleName, classLoggers);
        } else {
            WeakReference<Log> wrLog = classLoggers.get(key_for_module_class);
            // A null wrLog means the key was never stored, and a null get() means the Log was
            // collected; both lead to a new Log replacing the entry.
            log = (wrLog != null) ? wrLog.get() : null;
            if (log == null) {
                log = new Log4JLoader(className, module, tag, useDefault);
                classLoggers.put(key_for_module_class, new WeakReference<>(log));
            }
        }

        return log;
    }

    public static void printSize() {
        HashMap<String, Map<String, WeakReference<Log>>> items = getFactory().moduleLoggers_;
        // Counts modules, not the loggers inside them.
        System.out.println("Total loggers are = " + getFactory().moduleLoggers_.size());
        for (Map.Entry<String, Map<String, WeakReference<Log>>> item : items.entrySet()) {
            String key = item.getKey();
            System.out.println("Key = " + key);
        }
    }
}
