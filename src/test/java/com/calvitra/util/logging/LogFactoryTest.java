/*
 * Checks what the LogFactory cache keys on: the same class, module and tag return the identical
 * Log, while another tag or class gets a new one.
 */
package com.calvitra.util.logging;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.calvitra.logging.Log;
import com.calvitra.logging.factory.LogInitializer;
import com.calvitra.logging.factory.LogModuleFactory;
import com.calvitra.logging.factory.LogModuleFactory.LogModule;
import com.calvitra.logging.impl.Log4JLoader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The cache hands back the same Log per class, module and tag until releaseAll.
 */
public class LogFactoryTest {

	@Rule
	public TemporaryFolder logs = new TemporaryFolder();

	@Test
	public void cachesLogsUntilReleaseAll() throws Exception {
		LogInitializer.initialize("conf", logs.getRoot().getPath());
		LogModule service = LogModuleFactory.getModule("service");

		Log log = LogFactory.getLog("a.B", service);
		Log tagged = LogFactory.getLog("a.B", service, "orders");
		assertSame(log, LogFactory.getLog("a.B", service));
		assertSame(tagged, LogFactory.getLog("a.B", service, "orders"));
		assertNotSame(log, tagged);
		assertNotSame(log, LogFactory.getLog("a.C", service));

		LogFactory.releaseAll();
		// After releaseAll the old Log's log4j logger has no appenders left, and the next request
		// builds a new Log.
		assertFalse(((Log4JLoader) log).getLogger().getAllAppenders().hasMoreElements());
		assertNotSame(log, LogFactory.getLog("a.B", service));
	}
}
