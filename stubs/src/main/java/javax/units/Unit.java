/* Stand-in for JSR-108 units (javax.units), which no registry serves: only what this project uses. */
package javax.units;

public class Unit {
	private final String symbol;

	Unit(String symbol) {
		this.symbol = symbol;
	}

	public String toString() {
		return symbol;
	}
}
