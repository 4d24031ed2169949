package de.elrovan.guidesigner.components;

/**
 * Mögliche Positionen der Taskleiste des Betriebssystems
 */
public enum OsTaskBarPosition {

    /**
     * Die Reihenfolge der Konstanten bestimmt ihre Ordinalwerte.
     */
    LEFT, RIGHT, TOP, BOTTOM;
}
