/* Stand-in for GeoTools 2.x (org.geotools), which no registry serves: only what this project uses. */
package org.geotools.factory;

public class FactoryRegistryException extends RuntimeException {
}
