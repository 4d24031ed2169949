/*
 * Lists the formulas of the STERNE category; KATEGORIE is the name of Kategorien.STERNE, so it
 * equals the string STERNE.
 */
package de.elrovan.formelsammlung.controls.enums;

public enum FormelnSterne
{
    STERNRADIUS, STERNALTER, ENTFERNUNGAUSPARALLAXE, ENTFERNUNGAUSHELLIGKEIT, PARALLAXEAUSENTFERNUNG, LEUCHTKRAFT, ABSOLUTEHELLIGKEIT, ABSOLUTEHELLIGKEITDELTACEP, STERNLEUCHTKRAFT_TEMPERATUR, STERNLEUCHTKRAFT_ABSOLUTE_HELLIGKEIT, GROESSENKLASSE, BVAUSROTBLAU;
    public static final String KATEGORIE = Kategorien.STERNE.name();
}
