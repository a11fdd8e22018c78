/* Stand-in for GeoAPI 2.0 (org.opengis), which no registry serves: only what this project uses. */
package org.opengis.referencing;

public class FactoryException extends Exception {
	public FactoryException() {
	}

	public FactoryException(String message) {
		super(message);
	}

	public FactoryException(String message, Throwable cause) {
		super(message, cause);
	}
}
