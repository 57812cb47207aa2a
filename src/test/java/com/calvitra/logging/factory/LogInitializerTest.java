/*
 * Checks LogInitializer.initialize against bad paths, unreadable XML and a working configuration.
 * Method names set the run order, and "failsOn..." sorts before "succeedsAnd...", so the failures
 * run while nothing is initialized yet.
 */
package com.calvitra.logging.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.calvitra.logging.exception.LogException;
import com.calvitra.util.logging.LogProperties;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.MethodSorters;

/**
 * The failures run first: once initialize succeeds, later calls return early.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LogInitializerTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void failsOnBadPathsAndUnreadableXml() throws Exception {
		String logPath = temp.getRoot().getPath();
		// A null log path, a plain file as the log path, and a folder without logger.xml each
		// throw LogException.
		assertThrows(LogException.class, () -> LogInitializer.initialize("conf", null));
		assertThrows(LogException.class, () -> LogInitializer.initialize("conf", temp.newFile().getPath()));
		assertThrows(LogException.class, () -> LogInitializer.initialize(temp.newFolder().getPath(), logPath));

		File broken = temp.newFolder();
		Files.writeString(broken.toPath().resolve("logger.xml"), "<LoggerConfiguration>");
		// Malformed XML throws nothing here but leaves the logger uninitialized.
		LogInitializer.initialize(broken.getPath(), logPath);
		assertFalse(LogInitializer.isLoggerInitialized());
	}

	@Test
	public void succeedsAndRegistersModulesWithTwoAppenders() throws Exception {
		// Appends a module "Single" with only one appender, so the lookup below shows such a
		// module is not registered.
		String xml = Files.readString(Paths.get("conf/logger.xml")).replace("</LoggerConfiguration>",
				"<Module name=\"Single\"><ModuleAppender for=\"common\"/></Module></LoggerConfiguration>");
		Files.writeString(temp.getRoot().toPath().resolve("logger.xml"), xml);
		String logPath = temp.newFolder().getPath();

		LogInitializer.initialize(temp.getRoot().getPath(), logPath);

		assertTrue(LogInitializer.isLoggerInitialized());
		// Lookups trim and ignore case, and an unknown name falls back to the default module.
		assertEquals("Service", LogModuleFactory.getModule(" SERVICE ").getModuleName());
		assertEquals("default", LogModuleFactory.getModule("unknown").getModuleName());
		assertEquals("default", LogModuleFactory.getModule("single").getModuleName());
		assertEquals(logPath, LogProperties.getLogPath());
		assertEquals(Boolean.TRUE, LogProperties.isLog4JLoggingEnable());
	}
}
