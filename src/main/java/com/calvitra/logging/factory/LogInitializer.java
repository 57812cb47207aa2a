/*
 * Reads logger.xml once through JAXB, records the log path and the Log4J switch in LogProperties,
 * and registers each configured module with LogModuleFactory. initialize first checks that the
 * output directory and the config file exist, then unmarshals the file with a SAX reader that
 * refuses external entities and external DTDs. A static flag records success, and later calls
 * return early while it is set. A failure during parsing or registration is logged rather than
 * thrown and leaves the flag false, so a later call runs the whole sequence again.
 */
package com.calvitra.logging.factory;

import com.calvitra.logging.exception.LogException;
import com.calvitra.logging.factory.LoggerConfiguration.Module.ModuleAppender;
import com.calvitra.util.logging.LogProperties;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Initializes logging from the logger.xml configuration and registers the configured modules with
 * {@link LogModuleFactory}.
 */
public class LogInitializer {

	private static final String className = LogInitializer.class.getName();

	/**
	 * Becomes true only after every module has been processed, and is reset to false when the try
	 * block fails.
	 */
	private static boolean loggerInitialized = false;

	/**
	 * It initializes the logger from logger.xml and sets the log path.
	 * 
	 * @param loggerFilePath directory containing logger.xml
	 * @param logPath directory where log files are written
	 * @throws LogException if the log path or logger.xml is missing
	 */
	public static void initialize(String loggerFilePath, String logPath) throws LogException {
		logMessage(Level.INFO, "LoggerFilePath = " + loggerFilePath + "\nLogPath = " + logPath);
		
		// Once a call has succeeded, later calls return here and ignore their arguments, even when
		// they name other paths.
		if (isLoggerInitialized()) {
			logMessage(Level.INFO, "Logger is already initialized...");
			return;
		}

		if (logPath == null)
			throw new LogException("Log path is null. Please specify the log path.");
		
		if (!new File(logPath).isDirectory())
			throw new LogException("Specified log path [" + logPath + "] is not a directory.");

		// The file name is fixed, so loggerFilePath names only the directory that holds it.
		File file = new File(loggerFilePath + File.separator + "logger.xml");

		if (!file.isFile())
			throw new LogException("Logger did not find logger.xml file at [" + loggerFilePath + "] location.");

		// From here on, failures are caught below and only logged, never thrown as LogException,
		// so callers learn of them only through isLoggerInitialized.
		try {

			// The path is stored before parsing, so it stays recorded even if the XML then fails
			// to load.
			LogProperties.setLogPath(logPath);

			logMessage(Level.INFO, "Initializing logger...");
			// A context path makes JAXB look up ObjectFactory in this package to learn the bound
			// configuration types.
			JAXBContext jc = JAXBContext.newInstance("com.calvitra.logging.factory");
			Unmarshaller u = jc.createUnmarshaller();

			// Parse with external entities and external DTDs disabled
			SAXParserFactory parserFactory = SAXParserFactory.newInstance();
			parserFactory.setNamespaceAware(true);
			parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// setFeature throws for a feature the parser does not recognise; that exception lands
			// in the catch below and leaves the logger uninitialized.
			parserFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			XMLReader xmlReader = parserFactory.newSAXParser().getXMLReader();

			LoggerConfiguration loggerConfiguration = (LoggerConfiguration) u.unmarshal(
					new SAXSource(xmlReader, new InputSource(file.toURI().toString())));

			LogProperties.setEnableLog4JLogging(loggerConfiguration.isEnableLog4JLogging());

			LoggerConfiguration.Module module = null;

			List<LoggerConfiguration.Module> moduleList = loggerConfiguration.getModule();

			ListIterator<LoggerConfiguration.Module> listIterator = moduleList.listIterator();

			logMessage(Level.INFO, "Total modules are = [" + moduleList.size() + "]");

			while (listIterator.hasNext()) {
				module = listIterator.next();

				String moduleName = module.getName();
				List<ModuleAppender> moduleAppenderList = module.getModuleAppender();

				logMessage(Level.INFO, "Modules = [" + moduleName + "] Size [" + module.getModuleAppender().size() + "]");

				// Modules with fewer than two appenders are skipped without a message. Entry 0
				// becomes the common appender and entry 1 the error appender. With three
				// appenders, all three detail lines are logged but only entries 0 and 1 are
				// registered.
				if (moduleAppenderList.size() >= 2) {
					for (int i = 0; i < moduleAppenderList.size(); i++) {
						Map<String, Object> map = new LinkedHashMap<String, Object>();
						LoggerConfiguration.Module.ModuleAppender moduleAppender = moduleAppenderList
								.get(i);
						// Each setting element is dereferenced without a null check, so one
						// missing element throws and aborts the remaining modules too.
						map.put("FileName", moduleAppender.getFileName().getValue());
						map.put("MaxBackupIndex", moduleAppender.getMaxBackupIndex().getValue());
						map.put("MaxFileSize", moduleAppender.getMaxFileSize().getValue());
						map.put("Level", moduleAppender.getLevel().getValue());
						map.put("Threshold", moduleAppender.getThreshold().getValue());
						logMessage(Level.INFO, "Module [" + moduleName + "] details : " + map.toString());
						map = null;
					}

					LogModuleFactory.setModule(moduleName, moduleAppenderList.get(0), moduleAppenderList
							.get(1));
				}
			}
			moduleList = null;

			// Reached only when every module has been processed without an exception.
			setLoggerInitialized(true);
		} catch(Exception jaxbException) {
			setLoggerInitialized(false);
			
			// The exception is logged with a null message and not rethrown.
			Logger.getLogger(className).log(Level.SEVERE, null, jaxbException);
		}
	}

	private static void logMessage(Level level, String message) {
		Logger.getLogger(className).log(level, message);
	}

	private static void setLoggerInitialized(boolean loggerInitialized) {
		LogInitializer.loggerInitialized = loggerInitialized;
	}

	public static boolean isLoggerInitialized() {
		return loggerInitialized;
	}
}
