/* Stand-in for GeoTools 2.x (org.geotools), which no registry serves: only what this project uses. */
package org.geotools.referencing.operation;

import java.util.Arrays;
import java.util.List;

import javax.units.Unit;

import org.opengis.metadata.Identifier;
import org.opengis.parameter.ParameterDescriptor;
import org.opengis.parameter.ParameterDescriptorGroup;
import org.opengis.referencing.operation.OperationMethod;

/** An operation method that makes math transforms from a group of parameters. */
public abstract class MathTransformProvider implements OperationMethod {
	protected final ParameterDescriptorGroup parameters;

	protected MathTransformProvider(ParameterDescriptorGroup parameters) {
		this.parameters = parameters;
	}

	/** A numeric parameter named by the first identifier; the bounds and the unit are not checked. */
	protected static ParameterDescriptor createDescriptor(final Identifier[] identifiers, final double defaultValue,
			double minimum, double maximum, Unit unit) {
		return new ParameterDescriptor() {
			public Identifier getName() {
				return identifiers[0];
			}

			public Object getDefaultValue() {
				return Double.valueOf(defaultValue);
			}
		};
	}

	/**
	 * The identifiers are dropped; GeoTools names the group by them.
	 */
	protected static ParameterDescriptorGroup createDescriptorGroup(Identifier[] identifiers,
			ParameterDescriptor[] parameters) {
		final List<ParameterDescriptor> descriptors = Arrays.asList(parameters);
		return new ParameterDescriptorGroup() {
			public List<ParameterDescriptor> descriptors() {
				return descriptors;
			}
		};
	}
}
