/*
 * Checked exception for logging setup failures, built from a message or a wrapped cause.
 */
package com.calvitra.logging.exception;

public class LogException extends Exception {

	private static final long serialVersionUID = 1L;

	public LogException(String message) {
		super(message);
	}
	public LogException(Exception e){
		super(e);
	}
	
}
