/* Stand-in for deegree 2 (org.deegree), which no registry serves: only what this project uses. */
package org.deegree.model.csct.ct;

public class CannotCreateTransformException extends TransformException {
	public CannotCreateTransformException(String message) {
		super(message);
	}
}
