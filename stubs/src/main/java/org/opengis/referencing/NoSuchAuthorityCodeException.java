/* Stand-in for GeoAPI 2.0 (org.opengis), which no registry serves: only what this project uses. */
package org.opengis.referencing;

/** Leaves the cause unset: callers set it with initCause. */
public class NoSuchAuthorityCodeException extends FactoryException {
	/**
	 * Authority and code only join the message; GeoAPI also keeps both for its getters.
	 */
	public NoSuchAuthorityCodeException(String message, String authority, String code) {
		super(message + ": " + authority + ":" + code);
	}
}
