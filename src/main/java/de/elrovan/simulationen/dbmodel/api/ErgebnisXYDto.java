package de.elrovan.simulationen.dbmodel.api;

/**
 * Ein x/y-Wertepaar, wie es die DAOs liefern und die Diagramme zeichnen; optional mit der Daten-Id des Objekts.
 */
public class ErgebnisXYDto {

	/**
	 * Boxed so a value can be null. The two-argument constructor leaves the id null.
	 */
	private final Double x;

	private final Double y;

	private final Integer id;

	public ErgebnisXYDto(final Double x, final Double y) {
		this(x, y, null);
	}

	public ErgebnisXYDto(final Double x, final Double y, final Integer id) {
		this.x = x;
		this.y = y;
		this.id = id;
	}

	public Double getX() {
		return x;
	}

	public Double getY() {
		return y;
	}

	public Integer getId() {
		return id;
	}
}
