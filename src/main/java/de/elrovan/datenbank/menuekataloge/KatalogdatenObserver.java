/*
 * Callback interface through which catalog data is passed to listeners.
 */
package de.elrovan.datenbank.menuekataloge;

public interface KatalogdatenObserver {

    void publishKatalogdaten(KatalogdatenTo katalogdaten);

}
