/* Stand-in for GeoTools 2.x (org.geotools), which no registry serves: only what this project uses. */
package org.geotools.parameter;

import java.util.LinkedHashMap;
import java.util.Map;

import org.opengis.parameter.ParameterDescriptor;
import org.opengis.parameter.ParameterDescriptorGroup;
import org.opengis.parameter.ParameterNotFoundException;
import org.opengis.parameter.ParameterValue;
import org.opengis.parameter.ParameterValueGroup;

/** The values of a group of parameters, looked up by name and starting at their defaults. */
public class ParameterGroup implements ParameterValueGroup {
	private final Map<String, ParameterValue> values = new LinkedHashMap<String, ParameterValue>();

	public ParameterGroup(ParameterDescriptorGroup group) {
		for (ParameterDescriptor descriptor : group.descriptors()) {
			final double[] value = {((Number) descriptor.getDefaultValue()).doubleValue()};
			values.put(descriptor.getName().getCode(), new ParameterValue() {
				public double doubleValue() {
					return value[0];
				}

				public void setValue(double v) {
					value[0] = v;
				}
			});
		}
	}

	public ParameterValue parameter(String name) throws ParameterNotFoundException {
		ParameterValue value = values.get(name);
		if (value == null) {
			throw new ParameterNotFoundException("No such parameter", name);
		}
		return value;
	}
}
