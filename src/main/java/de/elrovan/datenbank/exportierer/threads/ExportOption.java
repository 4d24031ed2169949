/*
 * Names the kinds of export selection, each with the integer code that DatenIdSammler switches on
 * to pick its query.
 */
package de.elrovan.datenbank.exportierer.threads;

public enum ExportOption {
    EINZELNES_OBJEKT(1),
    KATEGORIE(2),
    ALLE_OBJEKTE(3),
    OBJEKTE_VON_AUTOR(4),
    OBJEKTE_FUER_DATUM(5),
    OBJEKTE_NACH_DATUM(7);

    private int option;

    ExportOption(int option) {
        this.option = option;
    }

    public int getOption() {
        return option;
    }
}
