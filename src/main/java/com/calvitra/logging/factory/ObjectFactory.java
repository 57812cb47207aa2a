/*
 * JAXB registry that tells the unmarshaller how to create each bound configuration type: the root
 * configuration, its modules, their appenders and each appender setting element. JAXBContext finds
 * this class by package name when LogInitializer builds its context. Each factory method returns a
 * new, empty instance for the unmarshaller to fill from the XML.
 */
package com.calvitra.logging.factory;

import com.calvitra.logging.factory.LoggerConfiguration.Module.ModuleAppender;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

	public LoggerConfiguration.Module.ModuleAppender createLoggerConfigurationModuleModuleAppender() {
		return new LoggerConfiguration.Module.ModuleAppender();
	}

	public ModuleAppender.FileName createLoggerConfigurationModuleModuleAppenderFileName() {
		return new ModuleAppender.FileName();
	}

	public LoggerConfiguration.Module createLoggerConfigurationModule() {
		return new LoggerConfiguration.Module();
	}

	public ModuleAppender.Threshold createLoggerConfigurationModuleModuleAppenderThreshold() {
		return new ModuleAppender.Threshold();
	}

	public ModuleAppender.Level createLoggerConfigurationModuleModuleAppenderLevel() {
		return new ModuleAppender.Level();
	}

	public LoggerConfiguration createLoggerConfiguration() {
		return new LoggerConfiguration();
	}

	public ModuleAppender.MaxFileSize createLoggerConfigurationModuleModuleAppenderMaxFileSize() {
		return new ModuleAppender.MaxFileSize();
	}

	public ModuleAppender.MaxBackupIndex createLoggerConfigurationModuleModuleAppenderMaxBackupIndex() {
		return new ModuleAppender.MaxBackupIndex();
	}
}
