/* Stand-in for GeoAPI 2.0 (org.opengis), which no registry serves: only what this project uses. */
package org.opengis.referencing.crs;

import java.util.Set;

import org.opengis.metadata.citation.Citation;
import org.opengis.referencing.FactoryException;
import org.opengis.util.InternationalString;

/**
 * Unlike GeoAPI, this stub does not extend AuthorityFactory, so only these four methods exist.
 */
public interface CRSAuthorityFactory {
	Citation getAuthority();

	Set getAuthorityCodes(Class type) throws FactoryException;

	InternationalString getDescriptionText(String code) throws FactoryException;

	CoordinateReferenceSystem createCoordinateReferenceSystem(String code) throws FactoryException;
}
