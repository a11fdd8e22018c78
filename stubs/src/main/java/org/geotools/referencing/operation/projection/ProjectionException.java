/* Stand-in for GeoTools 2.x (org.geotools), which no registry serves: only what this project uses. */
package org.geotools.referencing.operation.projection;

import org.opengis.referencing.operation.TransformException;

public class ProjectionException extends TransformException {
}
