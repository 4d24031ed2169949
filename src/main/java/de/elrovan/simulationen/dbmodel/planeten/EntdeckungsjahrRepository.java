/*
 * Answers statistics about planets discovered in a given year: how many confirmed planets were
 * found, how many by a named discovery method, and how often each discoverer is credited. Every
 * query keeps only data rows whose objektid is a planet object type, whose discovery is confirmed
 * and whose entdeckungsjahr equals the given year. The two discoverer tallies work differently.
 * One loads the planet ids first and then runs one discoverer query per planet, keyed by surname
 * and sorted by count. The other fetches all planet/discoverer pairs in one join and resolves them
 * against a caller-supplied discoverer list, returning an unsorted map keyed by display name.
 */
package de.elrovan.simulationen.dbmodel.planeten;

import com.google.inject.Inject;
import com.querydsl.core.Tuple;

import de.elrovan.core.Check;
import de.elrovan.datenbankkern.api.IDatenbankService;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.cache.IIdCacheDAO;
import de.elrovan.datenbankkern.api.repos.EntdeckerTyp;
import de.elrovan.datenbankkern.api.repos.IEntdeckungsmethodenRepository;
import de.elrovan.datenbankkern.querydsl5.Entdecker;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.datenbankkern.querydsl5.QEntdecker;
import de.elrovan.datenbankkern.querydsl5.QEntdeckungsmethode;
import de.elrovan.datenbankkern.querydsl5.QZtentdecker;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public final class EntdeckungsjahrRepository implements IEntdeckungsjahrRepository {
    /**
     * Supplies the planet type ids for getEntdeckerUndAnzahl(int) and the integer lookup in
     * getAnzahl; the other queries take those ids from idCacheDAO.
     */
    private final IDatenbankService datenbankService;
    private final IEntdeckungsmethodenRepository entdeckungsmethodenRepository;
    private final IDatenbankverbinder datenbankverbinder;
    private final IIdCacheDAO idCacheDAO;

    @Inject
    public EntdeckungsjahrRepository(IDatenbankService datenbankService, IEntdeckungsmethodenRepository entdeckungsmethodenRepository, IDatenbankverbinder datenbankverbinder, IIdCacheDAO idCacheDAO) {
        this.datenbankService = datenbankService;
        this.entdeckungsmethodenRepository = entdeckungsmethodenRepository;
        this.datenbankverbinder = datenbankverbinder;
        this.idCacheDAO = idCacheDAO;
    }

    @Override
    public List<String> getAlleEntdeckungsmethoden() throws SQLException {
        // Delegates entirely to the injected methods repository, so the list and its order are
        // whatever that repository returns.
        return entdeckungsmethodenRepository.getEntdeckungsmethoden();
    }

    @Override
    public int countPlanetenProJahr(int jahr) throws SQLException {
        QDaten daten = QDaten.daten;
        // fetchCount returns a long number of matching rows, which is narrowed to int here.
        return (int) datenbankverbinder.getQueryFactory().select(daten.id).from(daten)
                .where(
                        daten.objektid.in(idCacheDAO.getObjekttypenidsPlaneten())
                                .and(daten.entdeckungbestaetigt.isTrue())
                                .and(daten.entdeckungsjahr.eq(jahr))
                ).fetchCount();
    }

    @Override
    public int countPlanetenNachMethode(int jahr, String methode) throws SQLException {
        QDaten daten = QDaten.daten;
        QEntdeckungsmethode entdeckungsmethode = QEntdeckungsmethode.entdeckungsmethode;
        // Although this is a left join, the filter on entdeckungsmethode.methode drops rows with
        // no matching method, so only planets whose method name equals methode are counted.
        return (int) datenbankverbinder.getQueryFactory().select(daten.id).from(daten)
                .leftJoin(entdeckungsmethode).on(daten.entdeckungsmethode.eq(entdeckungsmethode.id))
                 .where(
                         daten.objektid.in(idCacheDAO.getObjekttypenidsPlaneten())
                                 .and(daten.entdeckungbestaetigt.isTrue())
                                 .and(daten.entdeckungsjahr.eq(jahr))
                                 .and(entdeckungsmethode.methode.eq(methode))
                 ).fetchCount();
    }

    @Override
    public Map<String, Integer> getEntdeckerUndAnzahl(int jahr) throws SQLException {
        // Keyed by surname alone, so different discoverers sharing a surname are merged into one
        // count.
        final Map<String, Integer> nachnameUndAnzahlRaw = new LinkedHashMap<>();
        QDaten daten = QDaten.daten;
        QZtentdecker ztentdecker = QZtentdecker.ztentdecker;
        QEntdecker entdecker = QEntdecker.entdecker;

        final List<Integer> typids = datenbankService.getObjekttypenidsPlaneten();
        // Collects the ids of confirmed planet rows for the year; each id then drives its own
        // discoverer query below.
        List<Integer> datenIds = datenbankverbinder.getQueryFactory().select(daten.id).from(daten)
                .where(daten.objektid.in(typids).and(daten.entdeckungsjahr.eq(jahr)).and(daten.entdeckungbestaetigt.isTrue()))
                .fetch();
        for (Integer datenId : datenIds) {
            // Loads the discoverers linked to this planet through ztentdecker, keeping only those
            // with no type or the PERSON type.
            final List<Entdecker> entdeckerListe = datenbankverbinder.getQueryFactory().selectFrom(entdecker)
                    .leftJoin(ztentdecker).on(entdecker.id.eq(ztentdecker.entdeckerid))
                    .where(
                            ztentdecker.datenid.eq(datenId).and(entdecker.typ.isNull().or(entdecker.typ.eq(EntdeckerTyp.PERSON.getType())))
                    ).fetch();
            if (entdeckerListe != null) {
                for (Entdecker aktuellerEntdecker : entdeckerListe) {
                    // Counts planets per surname: a surname linked to three planets of the year
                    // ends at 3.
                    Integer anzahl = nachnameUndAnzahlRaw.get(aktuellerEntdecker.getNachname());
                    if (anzahl == null) {
                        nachnameUndAnzahlRaw.put(aktuellerEntdecker.getNachname(), 1);
                    } else {
                        nachnameUndAnzahlRaw.put(aktuellerEntdecker.getNachname(), anzahl + 1);
                    }
                }
            }
        }

        // Sortieren nach der Anzahl in absteigender Reihenfolge
        final List<Map.Entry<String, Integer>> entries = new ArrayList<>(nachnameUndAnzahlRaw.entrySet());
        // Collections.sort is stable, so entries with equal counts keep their first-seen insertion
        // order; for example {A=1, B=3, C=1} becomes B=3, A=1, C=1.
        Collections.sort(entries, (entry1, entry2) -> {
            int comparison = entry1.getValue().compareTo(entry2.getValue());
            return comparison * -1; // * -1 für absteigende Sortierung
        });

        // A LinkedHashMap is needed so callers iterate in the descending order just produced.
        Map<String, Integer> nachnameUndAnzahlSortiert = new LinkedHashMap<>();
        for (Map.Entry<String, Integer> entry : entries) {
            nachnameUndAnzahlSortiert.put(entry.getKey(), entry.getValue());
        }

        return nachnameUndAnzahlSortiert;
    }

    /**
     * Reads column "c" of the given SQL's result as an int through datenbankService, returning 0
     * when the lookup yields null.
     */
    private int getAnzahl(String sql) throws SQLException {
        Integer anzahl = datenbankService.getInt(sql, "c");
        if (anzahl != null) {
            return anzahl;
        }
        return 0;
    }

    @Override
    public Map<String, Integer> getEntdeckerUndAnzahl(List<Entdecker> entdeckerListe, int jahr) throws SQLException {
        // A HashMap, so the result has no defined order, unlike the other overload.
        Map<String, Integer> anzahlProNachname = new HashMap<>();
        QDaten daten = QDaten.daten;
        QZtentdecker ztentdecker = QZtentdecker.ztentdecker;

        final List<Integer> typids = idCacheDAO.getObjekttypenidsPlaneten();
        // Indexes the supplied discoverers by id; Collectors.toMap throws IllegalStateException if
        // two entries share an id.
        Map<Integer, Entdecker> entdeckerById = entdeckerListe.stream().collect(Collectors.toMap(Entdecker::getId, entdecker -> entdecker));
        // Yields one row per planet/discoverer pair for confirmed planets of the year, limited to
        // the supplied discoverer ids.
        List<Tuple> entdeckerPlanetenInfos = datenbankverbinder.getQueryFactory()
                .select(daten.id, ztentdecker.entdeckerid).from(daten)
                    .join(ztentdecker).on(daten.id.eq(ztentdecker.datenid))
                .where(
                        daten.objektid.in(typids)
                                .and(daten.entdeckungsjahr.eq(jahr))
                                .and(daten.entdeckungbestaetigt.isTrue())
                                .and(ztentdecker.entdeckerid.in(entdeckerById.keySet()))
                ).fetch();

        for (Tuple entdeckerInfos : entdeckerPlanetenInfos) {
            Entdecker aktuellerEntdecker = entdeckerById.get(entdeckerInfos.get(ztentdecker.entdeckerid));
            if (aktuellerEntdecker != null) {
                String nameEntdecker;
                // Persons, meaning an empty type or PERSON, are named "Vorname Nachname", so first
                // name A and surname B give "A B"; every other type is named by its Nachname
                // alone.
                if (Check.isEmpty(aktuellerEntdecker.getTyp()) || EntdeckerTyp.PERSON.getType().intValue() == aktuellerEntdecker.getTyp().intValue()) {
                    nameEntdecker = aktuellerEntdecker.getVorname() + " " + aktuellerEntdecker.getNachname();
                } else {
                    nameEntdecker = aktuellerEntdecker.getNachname();
                }

                // Each row adds one, so a discoverer credited on four planets of the year maps to
                // 4.
                Integer anzahl = anzahlProNachname.get(nameEntdecker);
                if (anzahl == null) {
                    anzahl = 1;
                } else {
                    anzahl++;
                }
                anzahlProNachname.put(nameEntdecker, anzahl);
            }
        }
        return anzahlProNachname;
    }

}
