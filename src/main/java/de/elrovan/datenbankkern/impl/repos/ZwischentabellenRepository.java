/*
 * Maintains the link tables that tie a data record (datenid) to its constellation and images (Zt)
 * and to its discoverers (Ztentdecker), and reads those links back. Writes use insert and delete
 * clauses from the injected connector. Names and full rows are resolved through the image,
 * constellation and discoverer repositories, so the link rows hold only ids. The image save
 * replaces all Zt rows of a record and gives each of them the same sternbildid, which lets the
 * constellation readers take it from the first row they find. Discoverer counts come from one
 * lookup per record and are returned through lists the caller supplies.
 */
package de.elrovan.datenbankkern.impl.repos;

import com.google.inject.Inject;

import de.elrovan.core.Check;
import de.elrovan.datamodel.api.SternbildSprache;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.cache.ISternbildSpracheCache;
import de.elrovan.datenbankkern.api.repos.EntdeckerTyp;
import de.elrovan.datenbankkern.api.repos.IBilderRepository;
import de.elrovan.datenbankkern.api.repos.IEntdeckerRepository;
import de.elrovan.datenbankkern.api.repos.ISternbilderRepository;
import de.elrovan.datenbankkern.api.repos.IZwischentabellenRepository;
import de.elrovan.datenbankkern.querydsl5.Bilder;
import de.elrovan.datenbankkern.querydsl5.Entdecker;
import de.elrovan.datenbankkern.querydsl5.QZt;
import de.elrovan.datenbankkern.querydsl5.QZtentdecker;
import de.elrovan.datenbankkern.querydsl5.Sternbilder;
import de.elrovan.datenbankkern.querydsl5.Zt;
import de.elrovan.datenbankkern.querydsl5.Ztentdecker;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * The Class ZwischentabellenRepository.
 */
public final class ZwischentabellenRepository implements IZwischentabellenRepository {

    /** The datenbankverbinder. */
    private final IDatenbankverbinder datenbankverbinder;

    /** The bilder repository. */
    private final IBilderRepository bilderRepository;

    /**
     * The sternbilder repository.
     */
    private final ISternbilderRepository sternbilderRepository;

    /** The q zt. */
    private final QZt qZt = QZt.zt;

    /** The q ztentdecker. */
    private final QZtentdecker qZtentdecker = QZtentdecker.ztentdecker;

    /**
     * The entdecker repository.
     */
    private final IEntdeckerRepository entdeckerRepository;

    /**
     * The sternbild sprache cache.
     */
    private final ISternbildSpracheCache sternbildSpracheCache;

    /**
     * Instantiates a new zwischentabellen repository.
     *
     * @param datenbankverbinder
     *            the datenbankverbinder
     * @param bilderRepository
     *            the bilder repository
     * @param sternbilderRepository
     *            the sternbilder repository
     * @param entdeckerRepository
     *            the entdecker repository
     * @param sternbildSpracheCache
     *            the sternbild sprache cache
     */
    @Inject
    public ZwischentabellenRepository(final IDatenbankverbinder datenbankverbinder, final IBilderRepository bilderRepository,
            final ISternbilderRepository sternbilderRepository, final IEntdeckerRepository entdeckerRepository,
            final ISternbildSpracheCache sternbildSpracheCache) {
        super();
        this.datenbankverbinder = datenbankverbinder;
        this.bilderRepository = bilderRepository;
        this.sternbilderRepository = sternbilderRepository;
        this.entdeckerRepository = entdeckerRepository;
        this.sternbildSpracheCache = sternbildSpracheCache;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void save(Integer sternbildId, Integer datenId, Set<String> bilder) throws SQLException {
        // entferne alte verknuepfungen
        this.datenbankverbinder.getNewSqlDeleteClause(this.qZt).where(this.qZt.datenid.eq(datenId)).execute();

        // The record's old Zt rows are already deleted at this point. Calling with a null
        // sternbildId and an empty image set therefore clears the record's links and writes
        // nothing new.
        if (sternbildId != null || !Check.isEmpty(bilder)) {
            // Without images, one row carries the constellation with a null bildid, and getBilder
            // later skips such rows.
            if (Check.isEmpty(bilder)) {
                // ohne bilder
                Zt newZt = new Zt();
                newZt.setDatenid(datenId);
                newZt.setSternbildid(sternbildId);
                newZt.setBildid(null);
                this.datenbankverbinder.getNewSqlInsertClause(this.qZt).populate(newZt).execute();
            } else {
                // mit bildern
                for (String bild : bilder) {
                    /* bild-id holen */
                    Integer bildId = this.bilderRepository.getId(bild);
                    /* wenn bild noch nicht in db dann anlegen */
                    if (bildId == null) {
                        // An image name not yet in the image table is created first, so that the
                        // link can point at its new id. This loop can therefore add rows to Bilder
                        // as a side effect.
                        Bilder bilder0 = new Bilder();
                        bilder0.setBild(bild);
                        bildId = this.bilderRepository.create(bilder0);
                    }
                    /* erzeuge zt-eintrag */
                    Zt newZt = new Zt();
                    // Every row of the record gets the same sternbildId. Example: images {a, b}
                    // with sternbildId 7 yield the rows (datenId, 7, id of a) and (datenId, 7, id
                    // of b).
                    newZt.setDatenid(datenId);
                    newZt.setSternbildid(sternbildId);
                    newZt.setBildid(bildId);
                    this.datenbankverbinder.getNewSqlInsertClause(this.qZt).populate(newZt).execute();
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void save(Integer datenId, Integer entdeckerId) throws SQLException {
        // Both ids are required. This save only adds a row and never removes older discoverer
        // links, so replacing a record's discoverers needs deleteEntdecker first, or the old links
        // stay.
        if (datenId == null) {
            throw new IllegalArgumentException("datenId is null");
        }
        if (entdeckerId == null) {
            throw new IllegalArgumentException("entdeckerId is null");
        }
        Ztentdecker newZtentdecker = new Ztentdecker();
        newZtentdecker.setDatenid(datenId);
        newZtentdecker.setEntdeckerid(entdeckerId);
        this.datenbankverbinder.getNewSqlInsertClause(this.qZtentdecker).populate(newZtentdecker).execute();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Set<String> getBilder(int datenId) throws SQLException {
        // A HashSet collapses duplicate image names and keeps no order.
        Set<String> bilder = new HashSet<>();
        List<Zt> ztList = this.datenbankverbinder.getQueryFactory().select(this.qZt).from(this.qZt)

                .where(this.qZt.datenid.eq(datenId)).fetch();
        /* loop durch gefundene eintraege, bildnamen aus dem bilder-repo holen */
        for (Zt zt : ztList) {
            Integer bildId = zt.getBildid();
            // Rows written without an image have a null bildid and are skipped. Each other row
            // costs one extra read from the image repository.
            if (bildId != null) {
                Bilder bild = this.bilderRepository.read(bildId);
                bilder.add(bild.getBild());
            }
        }

        return bilder;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Sternbilder getSternbild(int datenId) throws SQLException {
        Integer sternbildId = null;
        Sternbilder sternbild = null;
        // Only the first Zt row is read. That is enough because the image save writes the same
        // sternbildid to every row of a record.
        Zt zt = this.datenbankverbinder.getQueryFactory().select(this.qZt).from(this.qZt).where(this.qZt.datenid.eq(datenId))
                .fetchFirst();
        if (zt == null) {
            return null;
        }
        sternbildId = zt.getSternbildid();
        // A record linked to images but to no constellation has a null sternbildid, so the method
        // returns null without a lookup.
        if (sternbildId == null) {
            return null;
        }
        sternbild = this.sternbilderRepository.read(sternbildId);
        return sternbild;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<Entdecker> getEntdecker(int datenId) throws SQLException {
        List<Entdecker> entdecker = new ArrayList<>();
        // Only the discoverer ids are selected, and each one is then read separately. The result
        // has one entry per link row, in the order the query returns them.
        List<Integer> ztentdecker = this.datenbankverbinder.getQueryFactory().select(this.qZtentdecker.entdeckerid)
                .from(this.qZtentdecker).where(this.qZtentdecker.datenid.eq(datenId)).fetch();
        /* loop durch gefundene eintraege aus der ZtEntdecker tabelle */
        for (Integer entdeckerId : ztentdecker) {
            entdecker.add(this.entdeckerRepository.read(entdeckerId));
        }
        return entdecker;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addBildFuerSternbild(String sternbild, String bildName) throws SQLException {
        // zuerst bild suchen
        Integer bildId = this.bilderRepository.getId(bildName);
        // sternbild suchen
        Integer sternbildId = this.sternbilderRepository.getId(sternbild);

        // Both lookups run before either check, so when both names are unknown the image is the
        // one reported.
        if (bildId == null) {
            throw new IllegalArgumentException("Bild '" + bildName + "' nicht gefunden!");
        }
        if (sternbildId == null) {
            throw new IllegalArgumentException("Sternbild '" + sternbild + "' nicht gefunden!");
        }

        // The new row has a constellation and an image but no datenid. It links the image to the
        // constellation itself, and SternbilderRepository.getSternbild collects images from rows
        // like this.
        Zt newZt = new Zt();
        newZt.setSternbildid(sternbildId);
        newZt.setBildid(bildId);
        // Bildzeiger auf Sternbild schreiben
        this.datenbankverbinder.getNewSqlInsertClause(this.qZt).populate(newZt).execute();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void deleteEntdecker(Integer datenid) throws SQLException {
        // Removes every discoverer link of the record. The discoverer rows themselves stay in
        // place.
        this.datenbankverbinder.getNewSqlDeleteClause(this.qZtentdecker).where(this.qZtentdecker.datenid.eq(datenid)).execute();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void getEntdeckerFuerObjektIds(List<Integer> objektIds, List<String> namen, List<Integer> anzahlen)
            throws SQLException {
        // namen and anzahlen are filled in place and must not be null. Anything already in them
        // stays ahead of the appended entries.
        if (objektIds == null || objektIds.isEmpty()) {
            throw new IllegalArgumentException("no objects given!");
        }
        if (namen == null || anzahlen == null) {
            throw new IllegalArgumentException("no fillable lists given!");
        }

        // The TreeMap keeps names in alphabetical order, which later sets the order of names that
        // share a count.
        Map<String, Integer> zaehlListeEntdecker = new TreeMap<>();
        for (Integer objektId : objektIds) {
            List<Entdecker> entdeckers = this.getEntdecker(objektId);
            for (Entdecker entdecker : entdeckers) {
                // nur personen (oder ohne typ) zaehlen
                if (entdecker.getTyp() == null
                        || entdecker.getTyp().intValue() == EntdeckerTyp.PERSON.getType().intValue()) {
                    // Only discoverers whose type is unset or equal to the PERSON type are
                    // counted. The key is the first and last name joined by one space, so separate
                    // discoverer rows with the same names add to one count.
                    String name = entdecker.getVorname() + " " + entdecker.getNachname();
                    // mapping aufbauen entdecker --> anzahl
                    if (zaehlListeEntdecker.containsKey(name)) {
                        zaehlListeEntdecker.put(name, zaehlListeEntdecker.get(name) + 1);
                    } else {
                        zaehlListeEntdecker.put(name, 1);
                    }
                }
            }
        }

        // gruppiere nach anzahl
        Map<Integer, List<String>> namenNachAnzahlListe = new TreeMap<>();
        // This inverts the counts: each count maps to the names that have it, appended in
        // alphabetical order. Example: {A: 2, B: 1, C: 2} gives 1 -> [B] and 2 -> [A, C].
        Set<Map.Entry<String, Integer>> entrySet = zaehlListeEntdecker.entrySet();
        // loop durch entdecker
        for (Map.Entry<String, Integer> entry : entrySet) {
            // hole anzahl
            int anzahl = entry.getValue();
            // erzeuge namenliste
            List<String> namenListe = new ArrayList<>();
            // hat diese anzahl schon eine namenliste?
            if (namenNachAnzahlListe.containsKey(anzahl)) {
                // A new list is built each time from the old list plus the new name, and it
                // replaces the map entry.
                namenListe.addAll(namenNachAnzahlListe.get(anzahl));
            }
            // fuege namen hinzu
            namenListe.add(entry.getKey());
            // anpassen
            namenNachAnzahlListe.put(anzahl, namenListe);
        }

        // anzahl absteigend
        TreeMap<Integer, List<String>> darstellung = new TreeMap<>();
        // Copying into a variable of type TreeMap gives access to descendingKeySet, so the highest
        // count comes first.
        darstellung.putAll(namenNachAnzahlListe);
        // loop durch anzahl
        for (int anzahl : darstellung.descendingKeySet()) {
            List<String> listeNamen = darstellung.get(anzahl);
            // loop durch namensliste
            for (String string : listeNamen) {
                // The two lists grow together, so index i in namen pairs with index i in anzahlen.
                // For the example above, namen becomes [A, C, B] and anzahlen becomes [2, 2, 1].
                namen.add(string);
                anzahlen.add(anzahl);
            }
        }
    }

    @Override
    public String getSternbildFuerDatenid(final int datenid) throws SQLException {
        // The sternbildid of the first Zt row stands for the whole record. A record with no rows,
        // or with a null sternbildid, gives the text unbekannt.
        Integer sternbildId = this.datenbankverbinder.getQueryFactory().select(this.qZt.sternbildid).from(this.qZt)
                .where(this.qZt.datenid.eq(datenid)).limit(1).fetchFirst();
        if (sternbildId == null) {
            return "unbekannt";
        }
        Sternbilder sternbild = this.sternbilderRepository.read(sternbildId);
        // A sternbildid with no matching constellation row also falls back to unbekannt.
        if (sternbild == null) {
            return "unbekannt";
        } else {
            // The cached language is read again for each comparison. English and Latin pick their
            // own names, and every other value, including the Latin genitive and null, falls
            // through to the German name.
            if (SternbildSprache.ENGLISCH.equals(this.sternbildSpracheCache.getSternbildSprache())) {
                return sternbild.getEngbezeichnung();
            } else if (SternbildSprache.LATEINISCH.equals(this.sternbildSpracheCache.getSternbildSprache())) {
                return sternbild.getLatbezeichnung();
            } else {
                return sternbild.getDtbezeichnung();
            }
        }
    }
}
