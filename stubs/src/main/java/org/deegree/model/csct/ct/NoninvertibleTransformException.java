/* Stand-in for deegree 2 (org.deegree), which no registry serves: only what this project uses. */
package org.deegree.model.csct.ct;

public class NoninvertibleTransformException extends TransformException {
	public NoninvertibleTransformException(String message) {
		super(message);
	}
}
