package de.elrovan.formelsammlung.controls.enums;

/**
 * Schnittstelle, um eine enum-Klasse eindeutig einer Formelkategorie zuzuweisen.
 */
public interface IFormelnFuerKategorie
{

    /**
     * Diese Methode gibt einen String zurueck, um Formelkategorien zu benennen.
     * 
     * @return Name Der String der Formelkategorie
     */
    public abstract String getKategorie();
}
