/* Stand-in for deegree 2 (org.deegree), which no registry serves: only what this project uses. */
package org.deegree.model.crs;

public class UnknownCRSException extends Exception {
	public UnknownCRSException(String code) {
		super("Unknown CRS: " + code);
	}
}
