package com.mivalia.movebyteptron;

/**
 * Exception for a duplicate device ID.
 */
public class DuplicateDeviceIdException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor.
	 * 
	 * @param name - exception message
	 */
	public DuplicateDeviceIdException(String name) {
		super(name);
	}
}
