/*
 * Keeps a static, synchronized registry of named logging modules, each pairing a common appender
 * configuration with an error one. setModule stores each entry under its lower-cased module name
 * and derives a logger name by appending ".logging.module". getModule normalizes the requested
 * name and falls back to the entry stored as "default" when there is no match. Built entries have
 * only final fields and expose getters, no setters.
 */
package com.calvitra.logging.factory;

import com.calvitra.logging.factory.LoggerConfiguration.Module.ModuleAppender;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LogModuleFactory {
	
	/**
	 * The keys are module names lower-cased by setModule.
	 */
	private static final Map<String, LogModule> moduleLoggerMap = Collections.synchronizedMap(new HashMap<String, LogModule>());
	
	public interface LogModule {
		public String getModuleName();

		public String getLoggerName();

		public ModuleAppender getCommonModule();

		public ModuleAppender getErrorModule();
	}

	protected static class LogModuleImpl implements LogModule {

		private final String LOGGER_NAME;
		private final String MODULE_NAME;
		private final ModuleAppender COMMON_MODULE;
		private final ModuleAppender ERROR_MODULE;

		public String toString() {
			return LOGGER_NAME;
		}
		
		@SuppressWarnings("unused")
		private LogModuleImpl() {
			LOGGER_NAME = null;
			MODULE_NAME = null;
			COMMON_MODULE = null;
			ERROR_MODULE = null;
		}
		
		private LogModuleImpl(String moduleName, String loggerName,
				ModuleAppender commonModule, ModuleAppender errorModule) {
			// Both appenders are dereferenced here, so a null one throws before any field is set.
			Logger.getLogger(LogModuleFactory.class.getName()).log(Level.INFO, 
					"Creating module\nName = [" + moduleName + "]\n" + 
						"ModuleLoggerName = [" + loggerName + "]\n" + 
						"Common = [" + commonModule.getFor() + "]\n" + 
						"Error = [" + errorModule.getFor() + "]\n");
			
			MODULE_NAME = moduleName;
			LOGGER_NAME = loggerName;
			COMMON_MODULE = commonModule;
			ERROR_MODULE = errorModule;
		}
		
		@Override
		public String getModuleName() {
			return MODULE_NAME;
		}

		@Override
		public String getLoggerName() {
			return LOGGER_NAME;
		}

		@Override
		public ModuleAppender getCommonModule() {
			return COMMON_MODULE;
		}

		@Override
		public ModuleAppender getErrorModule() {
			return ERROR_MODULE;
		}
	}
	
	public static LogModule getModule(String moduleName) {
		if(moduleName == null || moduleName == "")
			moduleName = "default";
		
		// Lower-casing matches how setModule builds its keys; the trim happens only on lookup. For
		// example, " Billing " looks up "billing". An unknown name returns the "default" entry, or
		// null if no module was registered under that name.
		moduleName = moduleName.toLowerCase().trim();
		
		return moduleLoggerMap.containsKey(moduleName)? moduleLoggerMap.get(moduleName) : 
						moduleLoggerMap.get("default");
	}
	
	public static void setModule(String moduleName, ModuleAppender commonModule, ModuleAppender errorModule) {
		// The logger name keeps the caller's case: setModule("Billing", ...) stores key "billing"
		// with logger name "Billing.logging.module". Registering the same name again replaces the
		// earlier entry.
		moduleLoggerMap.put(moduleName.toLowerCase(), new LogModuleImpl(moduleName, moduleName+".logging.module", commonModule, errorModule));
	}
	
}
