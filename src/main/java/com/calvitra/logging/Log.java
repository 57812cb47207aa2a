/*
 * Level-based logging contract with six levels, debug through trace, each taking an Object message
 * alone or with a Throwable, plus one check per level for whether it is enabled.
 */
package com.calvitra.logging;

/**
 * The library's logging interface, handed out by LogFactory and LogHelper and implemented by
 * Log4JLoader.
 */
public interface Log {

	public void debug(Object message);

	public void debug(Object message, Throwable t);

	public void info(Object message);

	public void info(Object message, Throwable t);

	public void warn(Object message);

	public void warn(Object message, Throwable t);

	public void error(Object message);

	public void error(Object message, Throwable t);

	public void fatal(Object message);

	public void fatal(Object message, Throwable t);

	public void trace(Object message);

	public void trace(Object message, Throwable t);

	/**
	 * These checks let callers skip building costly messages; a service-module Log reports debug
	 * off and info on.
	 */
	public boolean isDebugEnabled();

	public boolean isInfoEnabled();

	public boolean isTraceEnabled();

	public boolean isWarnEnabled();

	public boolean isErrorEnabled();

	public boolean isFatalEnabled();
}
