/*
 * Unchecked exception for logging failures, wrapping a cause or a message so callers such as
 * constructors need not declare it.
 */
package com.calvitra.logging.exception;

public class RuntimeLogException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public RuntimeLogException(Exception exception) {
		super(exception);
	}

	public RuntimeLogException(String message) {
		super(message);
	}
}
