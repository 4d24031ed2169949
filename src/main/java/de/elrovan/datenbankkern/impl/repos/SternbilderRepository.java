/*
 * Reads constellation data through the injected database connector and turns the table rows
 * (Sternbilder) into ISternbild objects. A constellation can be found by id, by its Latin
 * abbreviation or by one of its names. getSternbild also gathers object names and images linked to
 * the constellation through the Zt link table, limited to object type ids taken from the id cache.
 * Name lists follow a language given by the caller or, when that is null, the cached language. No
 * method here writes, and each one builds a new query from getQueryFactory.
 */
package de.elrovan.datenbankkern.impl.repos;

import com.google.inject.Inject;

import de.elrovan.datamodel.api.ISternbild;
import de.elrovan.datamodel.api.SternbildSprache;
import de.elrovan.datamodel.impl.Sternbild;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.cache.IIdCacheDAO;
import de.elrovan.datenbankkern.api.cache.ISternbildSpracheCache;
import de.elrovan.datenbankkern.api.repos.ISternbilderRepository;
import de.elrovan.datenbankkern.querydsl5.QBilder;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.datenbankkern.querydsl5.QNamen;
import de.elrovan.datenbankkern.querydsl5.QSternbilder;
import de.elrovan.datenbankkern.querydsl5.QZt;
import de.elrovan.datenbankkern.querydsl5.Sternbilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public final class SternbilderRepository implements ISternbilderRepository {
    private final IDatenbankverbinder datenbankverbinder;
    private final ISternbildSpracheCache sternbildSpracheCache;
    /**
     * QueryDSL path for the constellation table, shared by every query in this class.
     */
    private final QSternbilder qSternbilder = QSternbilder.sternbilder;
    /**
     * Supplies the four groups of object type ids that decide which objects getSternbild lists.
     */
    private final IIdCacheDAO idCache;

    @Inject
    public SternbilderRepository(IDatenbankverbinder datenbankverbinder, ISternbildSpracheCache sternbildSpracheCache,
                                 IIdCacheDAO idCache) {
        super();
        this.datenbankverbinder = datenbankverbinder;
        this.sternbildSpracheCache = sternbildSpracheCache;
        this.idCache = idCache;
    }

    @Override
    public Integer getId(String latabk) throws SQLException {
        // Matches only the Latin abbreviation and returns null when none matches.
        return datenbankverbinder.getQueryFactory().select(qSternbilder.id).from(qSternbilder).where(qSternbilder.latabk.eq(latabk))
                .fetchFirst();
    }

    @Override
    public Sternbilder read(int id) throws SQLException {
        return datenbankverbinder.getQueryFactory().select(qSternbilder).from(qSternbilder).where(qSternbilder.id.eq(id))
                .fetchFirst();
    }

    @Override
    public ISternbild getSternbild(String bezeichnung) throws SQLException {
        // The same text is compared with the German, English and Latin names, the abbreviation and
        // the genitive, so any one of them finds the row. In QueryDSL, fetchOne returns null for
        // no match and throws when several rows match, for instance when one row's English name
        // equals another row's Latin name.
        Sternbilder sternbilder = datenbankverbinder.getQueryFactory().select(qSternbilder).from(qSternbilder)
                .where(qSternbilder.dtbezeichnung.eq(bezeichnung).or(qSternbilder.engbezeichnung.eq(bezeichnung))
                        .or(qSternbilder.latabk.eq(bezeichnung)).or(qSternbilder.latbezeichnung.eq(bezeichnung))
                        .or(qSternbilder.latgenitiv.eq(bezeichnung)))
                .fetchOne();
        if (sternbilder == null) {
            return null;
        }
        QBilder bilder = QBilder.bilder;
        QZt zt = QZt.zt;
        QNamen namen = QNamen.namen1;
        QDaten daten = QDaten.daten;

        // The four id groups from the cache are merged into one list for the IN filter below.
        // Objects whose type is in none of these groups are not listed.
        List<Integer> objekttypIds = new ArrayList<>();
        objekttypIds.addAll(this.idCache.getObjekttypenidsGalaxienundnebel());
        objekttypIds.addAll(this.idCache.getObjekttypenidsSternhaufen());
        objekttypIds.addAll(this.idCache.getObjekttypenidsGalaxienhaufen());
        objekttypIds.addAll(this.idCache.getObjekttypenidsSonstiges());

        // Object names are reached from the names table through their data row to its Zt link
        // rows. Only links to this constellation are kept, and only where the data row has one of
        // the collected object types. Grouping by name returns each name once, even when an object
        // has several link rows, such as one per image.
        List<String> objekteImSternbild = datenbankverbinder.getQueryFactory().select(namen.namen).from(namen).join(daten)
                .on(namen.datenid.eq(daten.id)).join(zt).on(zt.datenid.eq(daten.id))
                .where(zt.sternbildid.eq(sternbilder.getId()).and(daten.objektid.in(objekttypIds))).groupBy(namen.namen)
                .fetch();

        // Images come from Zt rows of this constellation, joined to the image table by the where
        // condition. Rows with a null bildid cannot match, and an image linked through several
        // rows appears once per row.
        List<String> bildList = datenbankverbinder.getQueryFactory().select(bilder.bild).from(bilder, zt)
                .where(zt.sternbildid.eq(sternbilder.getId()).and(zt.bildid.eq(bilder.id))).fetch();
        // The result is filled from the row's fields without copying its id.
        ISternbild sternbild = new Sternbild();
        sternbild.setBilder(bildList);
        sternbild.setObjekteImSternbild(objekteImSternbild);
        sternbild.setSternbildBisDECL(sternbilder.getBisdecl());
        sternbild.setSternbildBisRA(sternbilder.getBisra());
        sternbild.setSternbildCode(sternbilder.getLatabk());
        sternbild.setSternbildDTBezeichnung(sternbilder.getDtbezeichnung());
        sternbild.setSternbildENGBezeichnung(sternbilder.getEngbezeichnung());
        sternbild.setSternbildGenitiv(sternbilder.getLatgenitiv());
        sternbild.setSternbildLATBezeichnung(sternbilder.getLatbezeichnung());
        sternbild.setSternbildVonDECL(sternbilder.getVondecl());
        sternbild.setSternbildVonRA(sternbilder.getVonra());
        return sternbild;
    }

    @Override
    public ISternbild getSternbildOnlyBasicData(String bezeichnung) throws SQLException {
        // Same lookup as getSternbild, including the exception when several rows match. It skips
        // the two extra queries and leaves images and object names unset.
        Sternbilder sternbilder = datenbankverbinder.getQueryFactory().select(qSternbilder).from(qSternbilder)
                .where(qSternbilder.dtbezeichnung.eq(bezeichnung).or(qSternbilder.engbezeichnung.eq(bezeichnung))
                        .or(qSternbilder.latabk.eq(bezeichnung)).or(qSternbilder.latbezeichnung.eq(bezeichnung))
                        .or(qSternbilder.latgenitiv.eq(bezeichnung)))
                .fetchOne();
        if (sternbilder == null) {
            return null;
        }
        ISternbild sternbild = new Sternbild();
        sternbild.setSternbildBisDECL(sternbilder.getBisdecl());
        sternbild.setSternbildBisRA(sternbilder.getBisra());
        sternbild.setSternbildCode(sternbilder.getLatabk());
        sternbild.setSternbildDTBezeichnung(sternbilder.getDtbezeichnung());
        sternbild.setSternbildENGBezeichnung(sternbilder.getEngbezeichnung());
        sternbild.setSternbildGenitiv(sternbilder.getLatgenitiv());
        sternbild.setSternbildLATBezeichnung(sternbilder.getLatbezeichnung());
        sternbild.setSternbildVonDECL(sternbilder.getVondecl());
        sternbild.setSternbildVonRA(sternbilder.getVonra());
        return sternbild;
    }

    @Override
    public List<String> getSternbilderNamen(SternbildSprache sprache) throws SQLException {
        List<String> list;
        // A null language falls back to the cached setting.
        SternbildSprache aktuelleSprache = sprache;
        if (aktuelleSprache == null) {
            aktuelleSprache = sternbildSpracheCache.getSternbildSprache();
        }
        if (SternbildSprache.DEUTSCH.equals(aktuelleSprache)) {
            list = datenbankverbinder.getQueryFactory().select(qSternbilder.dtbezeichnung).from(qSternbilder)
                    .orderBy(qSternbilder.dtbezeichnung.asc()).fetch();
        } else if (SternbildSprache.LATEINISCH.equals(aktuelleSprache)) {
            list = datenbankverbinder.getQueryFactory().select(qSternbilder.latbezeichnung).from(qSternbilder)
                    .orderBy(qSternbilder.latbezeichnung.asc()).fetch();
        } else if (SternbildSprache.ENGLISCH.equals(aktuelleSprache)) {
            list = datenbankverbinder.getQueryFactory().select(qSternbilder.engbezeichnung).from(qSternbilder)
                    .orderBy(qSternbilder.engbezeichnung.asc()).fetch();
        } else if (SternbildSprache.LATEINISCH_GENITIV.equals(aktuelleSprache)) {
            list = datenbankverbinder.getQueryFactory().select(qSternbilder.latgenitiv).from(qSternbilder)
                    .orderBy(qSternbilder.latgenitiv.asc()).fetch();
        } else {
            // Any language not matched above lists the Latin abbreviations. Every branch sorts
            // ascending by the column it selects.
            list = datenbankverbinder.getQueryFactory().select(qSternbilder.latabk).from(qSternbilder)
                    .orderBy(qSternbilder.latabk.asc()).fetch();
        }
        return list;
    }

    @Override
    public String getSternbildGenitiv(String latabk) throws SQLException {
        // Both of these single-field lookups key on the Latin abbreviation and return null when it
        // is unknown.
        return datenbankverbinder.getQueryFactory().select(qSternbilder.latgenitiv).from(qSternbilder)
                .where(qSternbilder.latabk.eq(latabk)).fetchFirst();
    }

    @Override
    public String getSternbildLateinisch(String latabk) throws SQLException {
        return datenbankverbinder.getQueryFactory().select(qSternbilder.latbezeichnung).from(qSternbilder)
                .where(qSternbilder.latabk.eq(latabk)).fetchFirst();
    }

    @Override
    public Integer getIdVonNamen(String name) throws SQLException {
        Integer id = null;
        // Null or empty input returns null without running a query. Unlike getSternbild, only the
        // German, English and Latin names are compared, so an abbreviation or a genitive yields
        // null.
        if (name != null && !name.isEmpty()) {
            id = datenbankverbinder.getQueryFactory().select(qSternbilder.id).from(qSternbilder)
                    .where(qSternbilder.dtbezeichnung.eq(name)
                            .or(qSternbilder.engbezeichnung.eq(name).or(qSternbilder.latbezeichnung.eq(name))))
                    .fetchFirst();
        }
        return id;
    }

    @Override
    public List<ISternbild> findAll() {
        List<Sternbilder> sternbilderListe = this.datenbankverbinder.getQueryFactory().select(qSternbilder).from(qSternbilder)
                .fetch();
        List<ISternbild> result = new ArrayList<ISternbild>();

        // Each row becomes an ISternbild holding the id and the nine basic fields, with images and
        // object names left unset. The list keeps the database's row order, because the query has
        // no orderBy.
        for (Sternbilder sternbilder : sternbilderListe) {
            ISternbild sternbild = new Sternbild();
            sternbild.setId(sternbilder.getId());
            sternbild.setSternbildBisDECL(sternbilder.getBisdecl());
            sternbild.setSternbildBisRA(sternbilder.getBisra());
            sternbild.setSternbildCode(sternbilder.getLatabk());
            sternbild.setSternbildDTBezeichnung(sternbilder.getDtbezeichnung());
            sternbild.setSternbildENGBezeichnung(sternbilder.getEngbezeichnung());
            sternbild.setSternbildGenitiv(sternbilder.getLatgenitiv());
            sternbild.setSternbildLATBezeichnung(sternbilder.getLatbezeichnung());
            sternbild.setSternbildVonDECL(sternbilder.getVondecl());
            sternbild.setSternbildVonRA(sternbilder.getVonra());
            result.add(sternbild);
        }
        return result;
    }
}
