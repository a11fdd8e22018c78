/* Stand-in for GeoAPI 2.0 (org.opengis), which no registry serves: only what this project uses. */
package org.opengis.referencing.operation;

public interface SingleOperation extends CoordinateOperation {
}
