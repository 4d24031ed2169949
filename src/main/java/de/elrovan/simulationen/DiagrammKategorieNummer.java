/*
 * Ten chart categories, each holding a fixed number from 0 to 9 that matches its position in the
 * declaration; getNummer returns that number.
 */
package de.elrovan.simulationen;

/**
 * Die Kategorien der Diagramme mit ihrer jeweiligen Nummer.
 */
public enum DiagrammKategorieNummer {

    DIAGRAMM_ALLGEMEIN(0), DIAGRAMM_ASTEROIDEN(1), DIAGRAMM_BRZWERGE(2), DIAGRAMM_GALAXIENNEB(3), DIAGRAMM_KOMETEN(4), DIAGRAMM_MONDE(5), DIAGRAMM_PLANETEN(6), DIAGRAMM_STERNE(7), DIAGRAMM_STERNHAUFEN(8), STATISTIK(9);
    private int nummer;

    private DiagrammKategorieNummer(int n) {
        nummer = n;
    }

    public int getNummer() {
        return nummer;
    }
}
