package de.elrovan.sternkarte.impl;

import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * Implementiert das Interface Iterator zum Abspeichern der sichtbaren Sterne, Sternhaufen etc. Der
 * Iterator durchlaeuft die noetige Anzahl von Elementen, deren Daten jedoch in verschiedenen Maps
 * abgespeichert werden. Der Iterator muss daher mit dieser Klasse verbunden sein, weil die daten
 * andernfalls nicht verfuegbar waeren. Allerdings ist die Klasse nicht vollstaendig entkoppelt, da
 * sie ausschliesslich innerhalb der Gui-Erzeugung zum Einsatz kommt.
 * 
 */
public final class Sternkartenobjekt implements Iterator<String> {

    /**
     * Error-Logger.
     */
    private final ILogging logger;
    
    /**
     * Anzahl der Elemente pro Liste.
     */
    private final int anzahl;

    /**
     * Grenzhelligkeit, bis zu der Daten geladen wurden.
     */
    private double bisMagDatenGeladen;

    /**
     * Iterator-Index.
     */
    private int index;
    
    /**
     * Map für Index/Namen
     * <ul>
     * <li>[0,...,n-1] {@literal <>} Cluster, Sternbild, ... (Integer/String).
     */
    private final Map<Integer, String> oblistIndexUndName;

    /**
     * Map für Namen/Index
     * <ul>
     * <li>Cluster, Sternbild, ... {@literal <>} [0,...,n-1] (String/Integer).
     */
    private final Map<String, Integer> oblistNameUndIndex;

    /**
     * Map für Datenbank-ID
     * <ul>
     * <li>[0,...,n1] {@literal <>} Datenbank-ID (Integer/Integer).
     */
    private final Map<Integer, Integer> oblistDatenId;

    /**
     * Map DatenObjekt/Kategorie.
     * <ul>
     * <li>[0,...,n-1] {@literal <>} Art/Kategorie, zum Beispiel "Stern" (Integer/String)
     * </ul>
     */
    private final Map<Integer, String> oblistKategorie;

    /**
     * Rektaszensions-Steuerungsdaten je Objekt.
     * <ul>
     * <li>[0,...,n-1] {@literal <>} Rektaszension in Dezimal/Koordinaten (Integer/Double).
     * </ul>
     */
    private final Map<Integer, Double> oblistRa;

    /**
     * Deklinations-Steuerungsdaten je Objekt.
     * <ul>
     * <li>[0,...,n-1] {@literal <>} Deklination in Dezimal/Koordinaten (Integer/Double).
     * </ul>
     */
    private final Map<Integer, Double> oblistDecl;

    /**
     * Helligkeits-Steuerungsdaten je Objekt.
     * <ul>
     * <li>[0,...,n-1] {@literal <>} Scheinbare Helligkeit (Integer/Double).
     * </ul>
     */
    private final Map<Integer, Double> oblistSh;

    /**
     * Spektraltyp je Objekt.
     * <ul>
     * <li>[0,...,n-1] {@literal <>} Spektraltyp (Integer/String).
     * </ul>
     */
    private final Map<Integer, String> oblistSptyp;

    /**
     * Liste aller Durchmesser der Objekte.
     * <ul>
     * <li>[0,...,n-1] {@literal <>} Durchmesser (Integer/Double).
     * </ul>
     */
    private final Map<Integer, Double> oblistGroesse;

    /**
     * Liste aller Sternbild-Namen.
     * <ul>
     * <li>[0,...,n-1] {@literal <>} Sternbild-Namen (Integer/String).
     * </ul>
     */
    private final Map<Integer, String> oblistStbname;

    /**
     * Pixelkoordinaten fuer Rektaszension je Objekt.
     * <ul>
     * <li>[0,...,n-1] {@literal <>} x-Koordinatenwert in Pixel (Integer/Integer)
     * </ul>
     */
    private final Map<Integer, Integer> oblistRaPixel;

    /**
     * Pixelkoordinaten fuer Deklination je Objekt.
     * <ul>
     * <li>[0,...,n-1] {@literal <>} y-Koordinatenwert in Pixel (Integer/Integer).
     * </ul>
     */
    private final Map<Integer, Integer> oblistDeclPixel;

    /**
     * Konstruktor zum Erzeugen der Arrays zum Speichern der Sterne.
     */
    public Sternkartenobjekt() {
        super();
        this.logger = LoggingFactory.getLoggerForClass(this.getClass());

        // This is only a sizing hint for the maps; it is not a limit, and more entries can be
        // added.
        this.anzahl = 100000;
        // The default limit is 6.0 until setBisMagGeladen replaces it.
        this.bisMagDatenGeladen = 6.0;
        this.index = -1;
        this.oblistNameUndIndex = new HashMap<String, Integer>(this.anzahl);
        this.oblistIndexUndName = new HashMap<Integer, String>(this.anzahl);
        this.oblistDatenId = new HashMap<Integer, Integer>(this.anzahl);
        this.oblistKategorie = new HashMap<Integer, String>(this.anzahl);
        this.oblistRa = new HashMap<Integer, Double>(this.anzahl);
        this.oblistDecl = new HashMap<Integer, Double>(this.anzahl);
        this.oblistSh = new HashMap<Integer, Double>(this.anzahl);
        this.oblistSptyp = new HashMap<Integer, String>(this.anzahl);
        this.oblistGroesse = new HashMap<Integer, Double>(this.anzahl);
        this.oblistStbname = new HashMap<Integer, String>(this.anzahl);
        this.oblistRaPixel = new HashMap<Integer, Integer>(this.anzahl);
        this.oblistDeclPixel = new HashMap<Integer, Integer>(this.anzahl);
    }

    /**
     * Iterator wird verwaltet, Prueffunktion anschliessend auf dem letzten Eintrag.
     * @return TRUE - es wurde ein weiteres neues Element geliefert
     */
    public boolean hasNext() {
        // hasNext moves the cursor forward as a side effect, unlike the usual Iterator contract.
        // Each call advances by one, and after the last element it resets to -1, so a loop can
        // begin again without an explicit reset.
        if (this.index < this.oblistNameUndIndex.size() - 1) {
            this.index++;
            return true;
        } else {
            this.index = -1;
            return false;
        }
    }

    /**
     * Elemente dem Sternkartenobjekt mit allen Details hinzufuegen.
     * @param datenId Datenbank-Id
     * @param kategorie Kategorie
     * @param ra Rektaszension
     * @param decl Deklination
     * @param sh Scheinbare Helligkeit
     * @param sptyp Spektraltyp
     * @param groesse Durchmesser
     * @param name Name
     * @param stbname Sternbild-Name
     */
    public void add(final int datenId, final String kategorie, final double ra,
            final double decl, final double sh, final String sptyp, final double groesse,
            final String name, final String stbname) {

        // A name that has already been added is ignored, so the first entry for a name wins and
        // the indexes stay dense: 0, 1, 2 and so on.
        if (!this.oblistNameUndIndex.containsKey(name)) {

            // The new index equals the current size, so every map shares the same key for the same
            // object.
            final int size = this.oblistNameUndIndex.size();
            this.oblistNameUndIndex.put(name, size);
            this.oblistIndexUndName.put(size, name);
            this.oblistDatenId.put(size, datenId);
            this.oblistKategorie.put(size, kategorie);
            this.oblistRa.put(size, ra);
            this.oblistDecl.put(size, decl);
            this.oblistSh.put(size, sh);
            this.oblistSptyp.put(size, sptyp);
            this.oblistGroesse.put(size, groesse);
            this.oblistStbname.put(size, stbname);
        }
    }

    /**
     * Pixelwerte der Daten zum Sternkartenobjekt hinzufuegen, um diese anschliessend zu zeichnen.
     * @param raPixel Pixel-Koordinate für Rektaszension
     * @param declPixel Pixel-Koordinate für Deklination
     */
    public void set(final int raPixel, final int declPixel) {
        // Pixel values are stored under the current cursor, so set must be called between hasNext
        // and the next advance. With the cursor at -1 the values are stored under key -1.
        this.oblistRaPixel.put(this.index, raPixel);
        this.oblistDeclPixel.put(this.index, declPixel);
    }

    /**
     * Index dieses Iterators setzen auf ein bestimmtes Element.
     * @param name Name des Objektes, das anzuzeigen ist
     */
    public void setIndex(final String name) {
        // An unknown name makes get return null, and unboxing that null throws a
        // NullPointerException.
        this.index = this.oblistNameUndIndex.get(name);
    }

    /**
     * Index auf NULL-Element setzen.
     */
    public void setIndexToNull() {
        this.index = -1;
    }

    /**
     * Anzahl der Elemente liefern.
     * @return Anzahl der Elemente im Iterator
     */
    public int getNumberOfEntries() {
        return this.oblistNameUndIndex.size();
    }

    /**
     * Liefert die Grenzhelligkeit der geladenen Sterne.
     * @return Grenzhelligkeit
     */
    public double getBisMagGeladen() {
        return this.bisMagDatenGeladen;
    }

    /**
     * Setzt die Grenzhelligkeit, bis zu der Daten geladen wurden.
     * @param bisMagDatenGeladen Grenzhelligkeit für die geladenen Daten
     */
    public void setBisMagGeladen(final double bisMagDatenGeladen) {
        this.bisMagDatenGeladen = bisMagDatenGeladen;
    }

    /**
     * Bezug einzelner Sterneigenschaften.
     * @return id Datenbank-Id 
     */
    public int getDatenId() {
        // All getters read the element under the cursor. With the cursor at -1, the numeric
        // getters unbox null and throw.
        return this.oblistDatenId.get(this.index);
    }

    /**
     * Bezug einzelner Sterneigenschaften.
     * @return kategorie Kategorie/Art
     */
    public String getKategorie() {
        return this.oblistKategorie.get(this.index);
    }

    /**
     * Bezug einzelner Sterneigenschaften.
     * @return ra Rektaszension
     */
    public double getRa() {
        return this.oblistRa.get(this.index);
    }

    /**
     * Bezug einzelner Sterneigenschaften.
     * @return raPixel Rektaszension als Pixel
     */
    public int getRaPixel() {
        // -1 means no pixel value has been set for this object yet.
        if (this.oblistRaPixel.containsKey(this.index)) {
            return this.oblistRaPixel.get(this.index);
        } else {
            return -1;
        }
    }

    /**
     * Bezug einzelner Sterneigenschaften.
     * @return decl Deklination
     */
    public double getDECL() {
        return this.oblistDecl.get(this.index);
    }

    /**
     * Bezug einzelner Sterneigenschaften.
     * @return decl Deklination als Pixel
     */
    public int getDECLPixel() {
        if (this.oblistDeclPixel.containsKey(this.index)) {
            return this.oblistDeclPixel.get(this.index);
        } else {
            return -1;
        }
    }

    /**
     * Bezug einzelner Sterneigenschaften.
     * @return mag Scheinbare Helligkeit
     */
    public double getMag() {
        return this.oblistSh.get(this.index);
    }

    /**
     * Bezug einzelner Sterneigenschaften.
     * @return sptyp Spektraltyp
     */
    public String getSptyp() {
        return this.oblistSptyp.get(this.index);
    }

    /**
     * Bezug einzelner Sterneigenschaften.
     * @return dm Durchmesser
     */
    public double getDurchmesser() {
        return this.oblistGroesse.get(this.index);
    }

    /**
     * Bezug einzelner Sterneigenschaften.
     * @return name Name des Sterns
     */
    public String getName() {
        return this.oblistIndexUndName.get(this.index);
    }

    /**
     * Bezug einzelner Sterneigenschaften.
     * @return stbname Name des Sternbilds
     */
    public String getSternbildname() {
        return this.oblistStbname.get(this.index);
    }

    /**
     * Next-Methode des Iterators. liefert das aktuelle Objekt der Liste aus
     * @return Name des Objektes während die anderen Daten direktem schnellen Zugriff mit getXXX
     *         unterliegen.
     * @throws NoSuchElementException
     *             Wenn kein Element zum Ausliefern mehr vorhanden ist.
     */
    public String next() throws NoSuchElementException {
        // next does not advance the cursor; it returns the element that hasNext has already
        // selected.
        if ((this.index < this.oblistIndexUndName.size()) && (this.index >= 0)) {
            return this.oblistIndexUndName.get(this.index);
        } else {
            throw new NoSuchElementException("index=" + this.index + ", list size="
                    + this.oblistIndexUndName.size());
        }
    }
}
