package de.elrovan.datenbank.importierer.tsvimport;

public final class ObjektnamenMitKomponentenBauer {

    /**
     * Setzt objektname und Komponente zusammen.
     * Wenn der Objektname mit ADS, IDS, HD, etc. beginnt, wird ein Leerzeichen dazwischen eingefügt. Wird keines der genannten Prefixe
     * vor dem Objektname gefunden, so wird geprüft, ob am Ende des Objektnamens ein Buchstabe steht. Wenn ein Buchstabe steht, wird ein
     * Leerzeichen zwischen Objektname und Komponente eingefügt, ansonsten nicht, also 'E1' und nicht 'E 1'.
     *
     * @param objektname Objektname
     * @param komponente Komponente
     */
    public String setzteObjektnamenZusammen(String objektname, String komponente) {
        if (objektname.startsWith("ADS ") || objektname.startsWith("IDS ") || objektname.startsWith("HD ") || objektname.startsWith("HIP ")
            || objektname.startsWith("GJ ") || objektname.startsWith("2MASS ")) {
            // für diese Objekte einen Komponentenzusatz anfügen, z.B. 'ADS 757 A'
            return objektname + " " + komponente;
        } else if (Character.isLetter(objektname.charAt(objektname.length() - 1))) {
            return objektname + " " + komponente;
        } else {
            return objektname + komponente;
        }
    }
}
