/*
 * Adapts a pair of Log4J loggers to the Log interface: a main logger for every level and a second
 * one that also receives error calls. The constructor picks logger names and file paths from the
 * module, an optional framework name and the defaultLogger flag, and creates the needed
 * directories. It then builds two rolling file appenders, unless loggers with those names already
 * exist, in which case it shares them as they are. Messages sent to the main logger are prefixed
 * with the caller's class name, and setup failures surface as RuntimeLogException.
 */
package com.calvitra.logging.impl;

import com.calvitra.logging.Log;
import com.calvitra.logging.exception.RuntimeLogException;
import com.calvitra.logging.factory.LogModuleFactory;
import com.calvitra.logging.factory.LoggerConfiguration;
import com.calvitra.util.logging.LogFactory;
import com.calvitra.util.logging.LogProperties;

import java.io.File;
import java.util.Enumeration;
import java.util.logging.Level;

import org.apache.log4j.FileAppender;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.RollingFileAppender;

public class Log4JLoader implements Log {

	/**
	 * Each line holds '@' with a millisecond timestamp, '!' with the level padded to five
	 * characters, the message, and '#' with the milliseconds elapsed since the layout was built.
	 */
	private static final String PATTERN_LAYOUT = "@%d{yyyy-MM-dd HH:mm:ss.SSS} !%-5p \t%m\t #%-5r%n";
	
	private Logger logger_;
	
	private Logger loggerError_;
	
	/**
	 * Caller class name that fixObject puts in front of each main-logger message.
	 */
	private String FQCN_;
	
	/**
	 * Stays null when the constructor reuses existing loggers and returns early.
	 */
	private RollingFileAppender rollingDebugAppender_;
	private RollingFileAppender rollingErrorAppender_;
	
	public Logger getLogger() {
		return this.logger_;
	}
	
	public Log4JLoader (String FQCN, LogModuleFactory.LogModule module, String frameworkName, boolean defaultLogger) {
		FQCN_ = FQCN;
		// Read at construction, so LogInitializer must have stored the path first; a null path
		// fails in checkPath and comes out as RuntimeLogException.
		String logPath = LogProperties.getLogPath();
		
		try {
			checkPath(logPath);
			
			// If module is null than create default logger
			if(module == null) {
				java.util.logging.Logger.getLogger(FQCN).log(Level.SEVERE, "Cannot find module. Creating default logger...");
				
				logger_ = Logger.getLogger("com.calvitra.defaultlogger");
				loggerError_ = Logger.getLogger("com.calvitra.defaultlogger.error");
				
				// For example, logPath /var/log and app name shop give /var/log/shop/Debug.log and
				// /var/log/shop/Error.log.
				String logDirectory = logPath + File.separator + LogFactory.getAppName() +  File.separator;
					
				String debugLogFile = logDirectory + "Debug.log";
				String errorLogFile = logDirectory + "Error.log";
				
				// A logger already writing these files is reused without adding appenders again
				for(Enumeration<?> appenders = logger_.getAllAppenders(); appenders.hasMoreElements();) {
					Object appender = appenders.nextElement();
					// The debug file alone decides whether both loggers are reused unchanged.
					if(appender instanceof FileAppender && debugLogFile.equals(((FileAppender) appender).getFile())) {
						return;
					}
				}
				
				rollingDebugAppender_ = new RollingFileAppender(new PatternLayout(PATTERN_LAYOUT), debugLogFile);
				rollingErrorAppender_ = new RollingFileAppender(new PatternLayout(PATTERN_LAYOUT), errorLogFile);
				
				rollingDebugAppender_.setName("com.calvitra.defaultlogger");
				rollingErrorAppender_.setName("com.calvitra.defaultlogger.error");
				
				// The default logger uses fixed settings, not configuration: DEBUG and ERROR
				// levels, with 50 backups of 5MB each.
				logger_.setLevel(org.apache.log4j.Level.DEBUG);
	            loggerError_.setLevel(org.apache.log4j.Level.ERROR);
	            
	            rollingDebugAppender_.setMaxBackupIndex(50);
	            rollingErrorAppender_.setMaxBackupIndex(50);
	            
	            rollingDebugAppender_.setMaxFileSize("5MB");
	            rollingErrorAppender_.setMaxFileSize("5MB");
	            
	            rollingDebugAppender_.setThreshold(org.apache.log4j.Level.DEBUG);
	            rollingErrorAppender_.setThreshold(org.apache.log4j.Level.ERROR);	
	            
	            rollingDebugAppender_.setImmediateFlush(true);
	            rollingErrorAppender_.setImmediateFlush(true);
			} else {
				LoggerConfiguration.Module.ModuleAppender commonModule = module.getCommonModule();
				LoggerConfiguration.Module.ModuleAppender errorModule = module.getErrorModule();
				
				String moduleLoggerName = module.getLoggerName();
				String moduleName = module.getModuleName();
				// These names remain only when the module has no name, and they are relative to
				// the working directory.
				String logName = "Default.log";
				String errorName = "DefaultError.log";
				
				String loggerName = moduleLoggerName;
				String moduleLoggerErrorName = loggerName + ".error";
				
				// With a framework name the log files are named frameworkName_moduleName.log
				if(moduleName != null && frameworkName != null) {
					// For example, logger name billing.logging.module and framework web give the
					// logger billing.logging.module.web and the files
					// <logPath>/billing/web_billing.log and web_Error_billing.log.
					loggerName = moduleLoggerName + "." + frameworkName;
					moduleLoggerErrorName = loggerName + ".error";
					
					String loggerLocation = logPath + File.separator + moduleName; 
					
					// mkdir creates only this last directory level, so logPath must exist by now,
					// which the check above ensures.
					checkPath(loggerLocation);
					
					logName = loggerLocation +
									File.separator + 
									frameworkName + "_" +
									moduleName + ".log";
					
					errorName = loggerLocation + 
										File.separator + 
										frameworkName + "_Error_" + 
										moduleName + ".log";
				} else if(moduleName != null && frameworkName == null) {
					loggerName = moduleLoggerName;
					moduleLoggerErrorName = loggerName + ".error";
					
					String loggerLocation = logPath + File.separator + moduleName; 
					
					checkPath(loggerLocation);
					
					logName = loggerLocation +
									File.separator + 
									moduleName + ".log";
					
					errorName = loggerLocation + 
										File.separator + 
										moduleName + "_Error.log";
				}  
				
				// If defaultLogger is true use the default logger names
				if(defaultLogger) {
					// Only the logger names change; the module file names computed above are still
					// used if these loggers get created here.
					loggerName = "com.calvitra.defaultlogger";
					moduleLoggerErrorName = "com.calvitra.defaultlogger.error";
				}
				
				// An existing logger is reused without adding appenders again
				// The first loader to create a logger name fixes its files and levels. Later
				// loaders share it and return before additivity, activation and appenders, so
				// appenders are never attached twice.
				if(Logger.exists(loggerName) != null) {
					logger_ = Logger.getLogger(loggerName);
					loggerError_ = Logger.getLogger(moduleLoggerErrorName);
					return;
				}
				logger_ = Logger.getLogger(loggerName);
				loggerError_ = Logger.getLogger(moduleLoggerErrorName);
				
				rollingDebugAppender_ = new RollingFileAppender(new PatternLayout(PATTERN_LAYOUT), logName);
				rollingErrorAppender_ = new RollingFileAppender(new PatternLayout(PATTERN_LAYOUT), errorName);
				
				rollingDebugAppender_.setName(loggerName);
				rollingErrorAppender_.setName(moduleLoggerErrorName);
				
				// Missing level text falls back to DEBUG through getLogLevel, but a missing Level
				// element throws and becomes RuntimeLogException.
				logger_.setLevel(getLogLevel(commonModule.getLevel().getValue()));
	            loggerError_.setLevel(getLogLevel(errorModule.getLevel().getValue()));
	            
	            rollingDebugAppender_.setMaxBackupIndex(commonModule.getMaxBackupIndex().getValue());
	            rollingErrorAppender_.setMaxBackupIndex(errorModule.getMaxBackupIndex().getValue());
	            
	            rollingDebugAppender_.setMaxFileSize(commonModule.getMaxFileSize().getValue());
	            rollingErrorAppender_.setMaxFileSize(errorModule.getMaxFileSize().getValue());
	            
	            rollingDebugAppender_.setThreshold(getLogLevel(commonModule.getThreshold().getValue()));
	            rollingErrorAppender_.setThreshold(getLogLevel(errorModule.getThreshold().getValue()));		
	            
	            rollingDebugAppender_.setAppend(true);
	            rollingErrorAppender_.setAppend(true);
	            
	            rollingDebugAppender_.setImmediateFlush(true);
	            rollingErrorAppender_.setImmediateFlush(true);

			}
			
			// Both branches end here. Additivity off keeps events away from parent and root
			// appenders, and activateOptions opens the files before the appenders are attached.
			rollingDebugAppender_.setAppend(true);
            rollingErrorAppender_.setAppend(true);
           
            logger_.setAdditivity(false);
            loggerError_.setAdditivity(false);
            
            rollingDebugAppender_.activateOptions();
			rollingErrorAppender_.activateOptions();
            
            // Add common and error appenders
            addAppenders();
		} catch (Exception exp) {
			throw new RuntimeLogException(exp);
		}
	}
	
	private org.apache.log4j.Level getLogLevel(String levelValue){
		// Log4J also maps text it does not recognise to DEBUG, so any unknown value yields DEBUG.
		return org.apache.log4j.Level.toLevel(levelValue == null ? "DEBUG" : levelValue);
	}
	
	/****
	 * This method checks if specified path exists else creates
	 * @param path The path to be checked
	 */
	private void checkPath(String path) {
		// Creates only the last path element; if mkdir fails, the error shows up later when an
		// appender opens its file.
		File f = new File(path);
		
		if(!f.exists())
			f.mkdir();
		
		f = null;
	}
	
	/**
	 *  This method adds appenders to the corresponding loggers
	 */
	private void addAppenders() {
		logger_.addAppender(rollingDebugAppender_);
		loggerError_.addAppender(rollingErrorAppender_);
	}
	
	/**
	 * For example, FQCN com.example.Foo and message "started" give "[com.example.Foo]" followed by
	 * a tab and "started".
	 */
	private String fixObject(Object obj) {
		return "[" + FQCN_ + "]" + "\t" + obj;
	}

	public void debug(Object message) {
		this.debug(message, null);
	}

	public void debug(Object message, Throwable t) {
		
		logger_.debug(fixObject(message), t);
	}

	public void info(Object message) {
		this.info(message, null);
	}

	public void info(Object message, Throwable t) {
		
		logger_.info(fixObject(message), t);
	}

	public void warn(Object message) {
		this.warn(message, null);
	}

	public void warn(Object message, Throwable t) {
		
		logger_.warn(fixObject(message), t);
	}

	public void error(Object message) {
		
		// A Throwable passed as the message is split into its text and itself, so its stack trace
		// is logged too.
		if(message instanceof Throwable) {
			Throwable th = (Throwable)message;
			this.error(th.getMessage(), th);
		} else {
			this.error(message, null);
		}
	}

	public void error(Object message, Throwable t) {
		
		logger_.error(fixObject(message), t);
		// The error logger receives the raw message without the class prefix, and only when its
		// own level allows ERROR.
		if (loggerError_!=null && loggerError_.isEnabledFor(org.apache.log4j.Level.ERROR)) loggerError_.error(message, t);
	}

	public void fatal(Object message) {
		this.fatal(message, null);
	}

	public void fatal(Object message, Throwable t) {
		
		logger_.fatal(fixObject(message), t);
	}

	public void trace(Object message) {
		this.trace(message, null);
	}

	public void trace(Object message, Throwable t) {
		
		logger_.trace(fixObject(message), t);
	}

	public boolean isDebugEnabled() {
		return logger_.isDebugEnabled();
	}

	public boolean isInfoEnabled() {
		
		return logger_.isInfoEnabled();
	}

	public boolean isTraceEnabled() {
		return logger_.isTraceEnabled();
	}

	public boolean isWarnEnabled() {
		
		// These checks consult only the main logger; the error logger's level does not affect
		// them.
		return logger_.isEnabledFor(org.apache.log4j.Level.WARN);
	}

	public boolean isErrorEnabled() {
		
		return logger_.isEnabledFor(org.apache.log4j.Level.ERROR);
	}

	public boolean isFatalEnabled() {
		
		return logger_.isEnabledFor(org.apache.log4j.Level.FATAL);
	}
}
