/*
 * Immutable mass that is either absent or strictly positive. The String parse turns null or empty
 * text into an absent mass. It parses any other text as a double and hands it to the Double parse,
 * which rejects zero and negatives. Text that is not a number becomes InvalidMassException.
 */
package de.elrovan.datamodel.cleanarch.bo.api.types;

public final class MassType {

    private final Double mass;

    private MassType(final Double mass) {
        super();
        this.mass = mass;
    }

    public static MassType parse(final String mass) throws InvalidMassException {
        if (mass == null || mass.isEmpty()) {
            return new MassType(null);

        }

        try {
            final Double dMass = Double.parseDouble(mass);
            return parse(dMass);
        } catch (final NumberFormatException ex) {
            throw new InvalidMassException("mass '" + mass + "' is not from type double");
        }
    }

    public static MassType parse(final Double mass) throws InvalidMassException {
        if (mass == null) {
            return new MassType(null);
        }

        if (mass <= 0) {
            throw new InvalidMassException("mass must be positive");
        }

        return new MassType(mass);
    }

    /**
     * On an absent mass this throws NullPointerException, because the null Double is unboxed.
     */
    public double getMass() {
        return mass;
    }

}
