/*
 * Reads back the files written by LogHelper loggers to check logger names, enabled levels and the
 * folder and file naming. Initialization runs once for the class, with the project's conf folder
 * and the class-wide temporary folder as log root, so all tests write into the same files and each
 * looks for its own distinct message text.
 */
package com.calvitra.util.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calvitra.logging.Log;
import com.calvitra.logging.factory.LogInitializer;
import com.calvitra.logging.factory.LogModuleFactory;
import com.calvitra.logging.impl.Log4JLoader;

import java.io.IOException;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The loggers that LogHelper hands out, read back from the files they write.
 */
public class LogHelperTest {

	@ClassRule
	public static TemporaryFolder logs = new TemporaryFolder();

	/**
	 * Bound to this class, so the default logger writes this class name in brackets before each
	 * message.
	 */
	private final LogHelper helper = new LogHelper(LogHelperTest.class);

	@BeforeClass
	public static void initialize() throws Exception {
		LogInitializer.initialize("conf", logs.getRoot().getPath());
	}

	private static String read(String file) throws IOException {
		return Files.readString(logs.getRoot().toPath().resolve(file));
	}

	@Test
	public void defaultLoggerWritesClassNameAndErrors() throws Exception {
		Log log = helper.getLogger();
		log.debug("default debug");
		log.error("default error");
		// Passing an exception as the message puts its class and text into the error file.
		log.error(new IllegalStateException("boom"));

		// The default module writes to default/default.log and its errors to
		// default/default_Error.log.
		String main = read("default/default.log");
		assertTrue(main.contains("[" + LogHelperTest.class.getName() + "]\tdefault debug"));
		String errors = read("default/default_Error.log");
		// Lines carry the level, a space and a tab, then the message followed by another tab.
		assertTrue(errors.contains("ERROR \tdefault error\t"));
		assertFalse(errors.contains("default debug"));
		assertTrue(errors.contains("java.lang.IllegalStateException: boom"));
	}

	@Test
	public void moduleLoggerKeepsModuleLevels() throws Exception {
		Log log = helper.getLogger(LogModuleFactory.getModule("service"));
		// A module logger's log4j name is the module name followed by ".logging.module".
		assertEquals("Service.logging.module", ((Log4JLoader) log).getLogger().getName());
		assertFalse(log.isDebugEnabled());
		assertTrue(log.isInfoEnabled());
		log.debug("service debug");
		log.info("service info");
		log.error("service error");

		String main = read("Service/Service.log");
		assertFalse(main.contains("service debug"));
		assertTrue(main.contains("service info"));
		String errors = read("Service/Service_Error.log");
		assertTrue(errors.contains("service error"));
		assertFalse(errors.contains("service info"));
	}

	@Test
	public void taggedLoggerWritesTaggedFiles() throws Exception {
		Log log = helper.getLogger(LogModuleFactory.getModule("service"), "orders");
		log.info("orders info");
		log.error("orders error");

		// A tag is put in front of the file names, giving orders_Service.log and
		// orders_Error_Service.log.
		assertTrue(read("Service/orders_Service.log").contains("orders info"));
		String errors = read("Service/orders_Error_Service.log");
		assertTrue(errors.contains("orders error"));
		assertFalse(errors.contains("orders info"));
	}
}
