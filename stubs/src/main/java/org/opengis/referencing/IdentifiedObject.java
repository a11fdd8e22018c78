/* Stand-in for GeoAPI 2.0 (org.opengis), which no registry serves: only what this project uses. */
package org.opengis.referencing;

import java.util.Collection;
import java.util.Set;

import org.opengis.metadata.Identifier;
import org.opengis.util.InternationalString;

public interface IdentifiedObject {
	String NAME_KEY = "name";
	String IDENTIFIERS_KEY = "identifiers";

	Identifier getName();

	Collection getAlias();

	Set getIdentifiers();

	InternationalString getRemarks();

	String toWKT() throws UnsupportedOperationException;
}
