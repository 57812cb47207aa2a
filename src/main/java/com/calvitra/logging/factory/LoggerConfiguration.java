/*
 * Holds the parsed logger.xml as a tree of field-bound classes: the root keeps the module list and
 * the Log4J switch, each module keeps its appenders, and each appender keeps five single-value
 * settings, each in its own wrapper class. Getters return the live lists and objects, so changing
 * them changes the configuration itself.
 */
package com.calvitra.logging.factory;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB binding of logger.xml:
 * &lt;LoggerConfiguration enableLog4JLogging="true"&gt; holds &lt;Module name="..."&gt; elements,
 * each holding &lt;ModuleAppender for="..."&gt; elements with FileName, MaxBackupIndex,
 * MaxFileSize, Level and Threshold children that carry a value attribute. An attribute that is
 * left out reads as null.
 */
@XmlRootElement(name = "LoggerConfiguration")
@XmlAccessorType(XmlAccessType.FIELD)
public class LoggerConfiguration {

	/**
	 * Starts empty, so a root with no Module elements gives an empty list rather than null.
	 */
	@XmlElement(name = "Module")
	protected List<Module> module = new ArrayList<Module>();

	/**
	 * Boxed so that a missing attribute stays null, distinct from false; callers that unbox it
	 * must check for null first.
	 */
	@XmlAttribute(name = "enableLog4JLogging")
	protected Boolean enableLog4JLogging;

	public List<Module> getModule() {
		return module;
	}

	public Boolean isEnableLog4JLogging() {
		return enableLog4JLogging;
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	public static class Module {

		@XmlElement(name = "ModuleAppender")
		protected List<ModuleAppender> moduleAppender = new ArrayList<ModuleAppender>();

		@XmlAttribute(name = "name")
		protected String name;

		public String getName() {
			return name;
		}

		public List<ModuleAppender> getModuleAppender() {
			return moduleAppender;
		}

		/**
		 * Every child element is optional, so a bare appender element leaves each setting getter
		 * returning null.
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		public static class ModuleAppender {

			@XmlElement(name = "FileName")
			protected FileName fileName;

			@XmlElement(name = "MaxBackupIndex")
			protected MaxBackupIndex maxBackupIndex;

			@XmlElement(name = "MaxFileSize")
			protected MaxFileSize maxFileSize;

			@XmlElement(name = "Level")
			protected Level level;

			@XmlElement(name = "Threshold")
			protected Threshold threshold;

			/**
			 * Named with a leading underscore because for is a Java keyword; the XML attribute is
			 * still "for".
			 */
			@XmlAttribute(name = "for")
			protected String _for;

			public String getFor() {
				return _for;
			}

			public FileName getFileName() {
				return fileName;
			}

			public MaxBackupIndex getMaxBackupIndex() {
				return maxBackupIndex;
			}

			public MaxFileSize getMaxFileSize() {
				return maxFileSize;
			}

			public Level getLevel() {
				return level;
			}

			public Threshold getThreshold() {
				return threshold;
			}

			@XmlAccessorType(XmlAccessType.FIELD)
			public static class FileName {
				@XmlAttribute(name = "value")
				protected String value;

				public String getValue() {
					return value;
				}
			}

			@XmlAccessorType(XmlAccessType.FIELD)
			public static class MaxBackupIndex {
				/**
				 * A primitive int, so a missing value attribute leaves 0 here rather than null.
				 */
				@XmlAttribute(name = "value")
				protected int value;

				public int getValue() {
					return value;
				}
			}

			@XmlAccessorType(XmlAccessType.FIELD)
			public static class MaxFileSize {
				/**
				 * Kept as raw text, so any size units are parsed by the code that reads it.
				 */
				@XmlAttribute(name = "value")
				protected String value;

				public String getValue() {
					return value;
				}
			}

			@XmlAccessorType(XmlAccessType.FIELD)
			public static class Level {
				@XmlAttribute(name = "value")
				protected String value;

				public String getValue() {
					return value;
				}
			}

			@XmlAccessorType(XmlAccessType.FIELD)
			public static class Threshold {
				@XmlAttribute(name = "value")
				protected String value;

				public String getValue() {
					return value;
				}
			}
		}
	}
}
