/*
 * Mutable bean pairing an object name with its note text. KEY and VALUE hold the two property
 * names as strings.
 */
package de.elrovan.datenbank.dbmodel.notizen;

public final class Objektnotiz {
    public static final String KEY = "objektname";
    public static final String VALUE = "notiz";
    private String objektname;
    private String notiz;

    public String getObjektname() {
        return objektname;
    }

    public void setObjektname(final String pObjektname) {
        objektname = pObjektname;
    }

    public String getNotiz() {
        return notiz;
    }

    public void setNotiz(final String pNotiz) {
        notiz = pNotiz;
    }
}
