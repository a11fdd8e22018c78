/* Stand-in for GeoAPI 2.0 (org.opengis), which no registry serves: only what this project uses. */
package org.opengis.referencing.operation;

import org.opengis.referencing.FactoryException;

public class OperationNotFoundException extends FactoryException {
	/**
	 * GeoAPI also has a message-only constructor, which this stub lacks.
	 */
	public OperationNotFoundException() {
	}

	public OperationNotFoundException(String message, Throwable cause) {
		super(message, cause);
	}
}
