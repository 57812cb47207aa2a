/*
 * Uses Log4JLoader without LogInitializer, pointing LogProperties at a fresh temporary folder
 * before each test. One test builds module-less loaders under the app name "app" and reads the
 * Debug and Error files back; the other registers a module whose two appenders carry no settings
 * and expects construction to fail.
 */
package com.calvitra.logging.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calvitra.logging.Log;
import com.calvitra.logging.exception.RuntimeLogException;
import com.calvitra.logging.factory.LogModuleFactory;
import com.calvitra.logging.factory.ObjectFactory;
import com.calvitra.util.logging.LogFactory;
import com.calvitra.util.logging.LogProperties;

import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The fallback logger without a module, and a module whose appender settings are missing.
 */
public class Log4JLoaderTest {

	@Rule
	public TemporaryFolder logs = new TemporaryFolder();

	@Before
	public void setLogPath() {
		LogProperties.setLogPath(logs.getRoot().getPath());
	}

	@Test
	public void loaderWithoutModuleWritesAppFolder() throws Exception {
		LogFactory.setAppName("app");
		Log log = new Log4JLoader("a.B", null, null, false);
		// Built only to show that a second module-less loader adds no appenders, which would
		// otherwise write each line twice.
		new Log4JLoader("a.C", null, null, false);
		log.info("fallback info");
		log.error("fallback error");

		String debug = Files.readString(logs.getRoot().toPath().resolve("app/Debug.log"));
		assertTrue(debug.contains("[a.B]\tfallback info"));
		assertEquals("a second loader adds no appenders", debug.indexOf("fallback info"), debug.lastIndexOf("fallback info"));
		String errors = Files.readString(logs.getRoot().toPath().resolve("app/Error.log"));
		assertTrue(errors.contains("fallback error"));
		// Error.log receives error lines only, not info.
		assertFalse(errors.contains("fallback info"));
	}

	@Test(expected = RuntimeLogException.class)
	public void moduleWithoutAppenderSettingsThrows() {
		ObjectFactory factory = new ObjectFactory();
		// Both appenders come straight from ObjectFactory with every setting null; the module is
		// then looked up by its lower-case name.
		LogModuleFactory.setModule("Bare", factory.createLoggerConfigurationModuleModuleAppender(),
				factory.createLoggerConfigurationModuleModuleAppender());
		new Log4JLoader("a.B", LogModuleFactory.getModule("bare"), null, false);
	}
}
