/* Stand-in for GeoAPI 2.0 (org.opengis), which no registry serves: only what this project uses. */
package org.opengis.parameter;

public class ParameterNotFoundException extends IllegalArgumentException {
	/**
	 * The name only joins the message; GeoAPI also keeps it for getParameterName.
	 */
	public ParameterNotFoundException(String message, String parameterName) {
		super(message + ": " + parameterName);
	}
}
