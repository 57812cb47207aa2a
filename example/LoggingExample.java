/*
 * Walks through the library end to end: it loads logger.xml from the folder in args[0] with
 * args[1] as the log root, then logs through the default, module and tagged loggers from
 * LogHelper. It then checks that the cache returns the same Log and prints its size, builds a
 * module-less Log4JLoader and finally releases the cached loggers.
 */
import com.calvitra.logging.Log;
import com.calvitra.logging.factory.LogInitializer;
import com.calvitra.logging.factory.LogModuleFactory;
import com.calvitra.logging.factory.LogModuleFactory.LogModule;
import com.calvitra.logging.impl.Log4JLoader;
import com.calvitra.util.logging.LogFactory;
import com.calvitra.util.logging.LogHelper;

/**
 * Example: java LoggingExample.java <folder holding logger.xml> <log folder>
 */
public class LoggingExample {

	public static void main(String[] args) throws Exception {
		LogInitializer.initialize(args[0], args[1]);
		LogHelper helper = new LogHelper(LoggingExample.class);

		Log log = helper.getLogger();
		log.debug("default logger: debug line");
		log.error("default logger: error line");
		log.error(new IllegalStateException("default logger: logged exception"));

		LogModule service = LogModuleFactory.getModule("service");
		Log serviceLog = helper.getLogger(service);
		// LogHelperTest expects debug to be off for the service module, so this line should not
		// reach its files.
		serviceLog.debug("Service module: debug line, below the module's level");
		serviceLog.info("Service module: info line");
		serviceLog.error("Service module: error line");

		Log ordersLog = helper.getLogger(service, "orders");
		ordersLog.warn("Service module, orders tag: warn line");
		ordersLog.error("Service module, orders tag: error line");

		System.out.println("same Log for the same class and module: " + (serviceLog == helper.getLogger(service)));
		LogFactory.printSize();

		// Set before the loader is built, since a loader with no module writes under a folder
		// named after the app, such as app/Debug.log.
		LogFactory.setAppName("example");
		Log fallback = new Log4JLoader(LoggingExample.class.getName(), null, null, false);
		fallback.info("fallback logger: info line");
		fallback.error("fallback logger: error line");

		// Strips the appenders of every cached Log, so any Log obtained earlier stops writing.
		LogFactory.releaseAll();
	}
}
