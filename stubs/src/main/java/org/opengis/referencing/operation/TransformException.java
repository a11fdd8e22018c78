/* Stand-in for GeoAPI 2.0 (org.opengis), which no registry serves: only what this project uses. */
package org.opengis.referencing.operation;

public class TransformException extends Exception {
	public TransformException() {
	}

	public TransformException(String message) {
		super(message);
	}

	public TransformException(String message, Throwable cause) {
		super(message, cause);
	}
}
