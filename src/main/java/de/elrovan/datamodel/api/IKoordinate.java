package de.elrovan.datamodel.api;

/**
 * A coordinate split into hours, minutes and seconds, plus its decimal form.
 */
public interface IKoordinate {

    public abstract int getStunden();

    public abstract int getMinuten();

    public abstract double getSekunden();

    @Override
    public abstract String toString();

    /**
     * Konvertiert den Wert in Dezimal
     *
     * @return der Wert als Dezimalzahl
     */
    public abstract double toDecimal();
}
