/* Stand-in for GeoTools 2.x (org.geotools), which no registry serves: only what this project uses. */
package org.geotools.factory;

/** Hints for the factories; the stand-ins take none. */
public class Hints {
}
