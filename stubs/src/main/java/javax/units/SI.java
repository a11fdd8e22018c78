/* Stand-in for JSR-108 units (javax.units), which no registry serves: only what this project uses. */
package javax.units;

public final class SI {
	public static final Unit METER = new Unit("m");

	private SI() {
	}
}
