package de.elrovan.hauptprogramm.konfiguration.api;

/**
 * Generic Interface für Konfigdialoge
 *
 *
 */
public interface KonfigDialogFachlich
{
    //Marker
}
