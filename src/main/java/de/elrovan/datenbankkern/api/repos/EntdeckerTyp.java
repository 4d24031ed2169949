package de.elrovan.datenbankkern.api.repos;

/**
 * Discoverer category. The integer is the value stored in the database, so existing numbers must
 * not be changed or reused.
 */
public enum EntdeckerTyp {

	PERSON(0),
	PROJECT(1),
	SPACE_TELESCOPE(2);

	/**
	 * Where is the Type saved in the database
	 */
	private final Integer type;

	EntdeckerTyp(Integer type) {
		this.type = type;
	}

	public Integer getType() {
		return type;
	}

	/**
	 * Overloads the built-in valueOf(String). A null stored value maps to PERSON; any unknown
	 * number throws IllegalArgumentException.
	 */
	public static EntdeckerTyp valueOf(Integer type){
		if(type == null) return PERSON;

		for(EntdeckerTyp typ : EntdeckerTyp.values()){
			if(type.equals(typ.type)){
				return typ;
			}
		}
		throw new IllegalArgumentException("unbekannter EntdeckerTyp '" + type + "'");
	}

	/**
	 * Iff it's a not earth bound telescope it's a space telescope.
	 * @return Telescope type
	 */
	public TeleskopTyp getTeleskopTyp() {
		// Only SPACE_TELESCOPE counts as space-based; PERSON and PROJECT both map to GROUND.
		if (this == SPACE_TELESCOPE) {
			return TeleskopTyp.SPACE;
		}
		return TeleskopTyp.GROUND;
	}

	public enum TeleskopTyp {
		GROUND, SPACE
	}
}
