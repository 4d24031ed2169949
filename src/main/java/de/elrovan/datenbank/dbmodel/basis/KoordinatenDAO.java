/*
 * Lists every object whose right ascension and declination lie inside a rectangle, with its name,
 * coordinates, apparent magnitude, constellation, category and object type. A single query joins
 * the data table through zt to the constellation, and through the object type to its category,
 * ordered by one chosen column. Each row then becomes a KoordinatenDto, named through the name
 * repository, with the constellation name in the language set in the database service. Runtime
 * errors are logged, and the list built so far is returned.
 */
package de.elrovan.datenbank.dbmodel.basis;

import com.google.inject.Inject;
import com.querydsl.core.Tuple;
import com.querydsl.core.types.OrderSpecifier;

import de.elrovan.datamodel.api.SternbildSprache;
import de.elrovan.datenbank.dbmodel.api.IKoordinatenDAO;
import de.elrovan.datenbank.dbmodel.api.KoordinatenDto;
import de.elrovan.datenbankkern.api.IDatenbankService;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.repos.IObjektnamenRepository;
import de.elrovan.datenbankkern.api.repos.ObjektnamenSortierung;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.datenbankkern.querydsl5.QKategorie;
import de.elrovan.datenbankkern.querydsl5.QObjekttypen;
import de.elrovan.datenbankkern.querydsl5.QSternbilder;
import de.elrovan.datenbankkern.querydsl5.QZt;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.util.ArrayList;
import java.util.List;

public final class KoordinatenDAO implements IKoordinatenDAO
{
    private final ILogging logging;

    private final IObjektnamenRepository objektnamenRepository;
    private final IDatenbankverbinder datenbankverbinder;
    private final IDatenbankService datenbankService;

    /**
     * Konstruktor, der die einzuspritzenden Dienste erwartet.
     *
     * @param pObjektnamenRepository das benötigte Repository
     * @param pDatenbankverbinder eine Instanz der Datenverwaltung
     * @param pDatenbankService der Funktionsdienst
     */
    @Inject
    public KoordinatenDAO(final IObjektnamenRepository pObjektnamenRepository,
            final IDatenbankverbinder pDatenbankverbinder, final IDatenbankService pDatenbankService)
    {
        logging = LoggingFactory.getLoggerForClass(getClass());
        objektnamenRepository = pObjektnamenRepository;
        datenbankverbinder = pDatenbankverbinder;
        datenbankService = pDatenbankService;
    }

    /**
     * All four bounds are inclusive, because goe and loe include the limits themselves.
     */
    @Override
    /*
     * Liefert eine Liste von Objekten in einem vom Benutzer angegebenen Bereich.
     */
    public List<KoordinatenDto> getObjekteBeiKoords(final double pMinRa, final double pMaxRa, final double pMinDecl, final double pMaxDecl,
            final boolean pNachNameSortiert, final boolean pNachDeklinationSortiert, final boolean pNachSHSortiert)
    {
        List<KoordinatenDto> result = new ArrayList<>();

        try
        {
            // 1. Objekte mit den notwendigen Daten bestimmen
            QDaten dtn = QDaten.daten;
            QZt zt = QZt.zt;
            QSternbilder sbn = QSternbilder.sternbilder;
            QObjekttypen otn = QObjekttypen.objekttypen;
            QKategorie kn = QKategorie.kategorie;

            OrderSpecifier orderBy;
            // Declination takes precedence if both flags are set. With neither flag set, rows come
            // in ascending right ascension, and every order here is ascending.
            if (pNachDeklinationSortiert)
            {
                orderBy = dtn.decl.asc();
            }
            else if (pNachSHSortiert)
            {
                orderBy = dtn.sh.asc();
            }
            else
            {
                orderBy = dtn.ra.asc();
            }
            // With inner joins, an object appears only if it has a zt row, a constellation for
            // that row, and an object type with a category. An object with several zt rows yields
            // one DTO per row.
            List<Tuple> tuples =
                    datenbankverbinder
                    .getQueryFactory()
                    .select(dtn.id, dtn.ra, dtn.decl, otn.typ, dtn.sh, kn.name, sbn.dtbezeichnung, sbn.latbezeichnung, sbn.engbezeichnung)
                    .from(dtn)
                    .join(zt).on(zt.datenid.eq(dtn.id))
                    .join(sbn).on(sbn.id.eq(zt.sternbildid))
                    .join(otn).on(otn.id.eq(dtn.objektid))
                    .join(kn).on(kn.id.eq(otn.kategorieid))
                    .where(
                            dtn.ra.goe(pMinRa).and(
                            dtn.ra.loe(pMaxRa)).and(
                            dtn.decl.goe(pMinDecl)).and(
                            dtn.decl.loe(pMaxDecl)) )
                            .orderBy(orderBy)
                            .fetch();
            // The language is read once per call, so every row uses the same constellation naming.
            SternbildSprache sternbildSprache = datenbankService.getSternbildsprache();
            for (Tuple t : tuples)
            {
                KoordinatenDto d = new KoordinatenDto();

                // The object name is entry 0 of the names for this data id, sorted by BEKANNTHEIT.
                d.setObjektname(objektnamenRepository.getNamenByDatenId(t.get(dtn.id), ObjektnamenSortierung.BEKANNTHEIT).get(0));
                d.setRa(t.get(dtn.ra));
                d.setDecl(t.get(dtn.decl));
                d.setScheinbareHelligkeit(t.get(dtn.sh));


                // DEUTSCH picks the German column and LATEINISCH the Latin one. Any other value,
                // including null, falls back to the English column.
                if (SternbildSprache.DEUTSCH.equals(sternbildSprache))
                {
                    d.setSternbildName(t.get(sbn.dtbezeichnung));
                }
                else if (SternbildSprache.LATEINISCH.equals(sternbildSprache))
                {
                    d.setSternbildName(t.get(sbn.latbezeichnung));
                }
                else
                {
                    d.setSternbildName(t.get(sbn.engbezeichnung));
                }

                d.setKategorie(t.get(kn.name));
                d.setObjektTyp(t.get(otn.typ));

                result.add(d);
            }
        }
        catch (RuntimeException e)
        {
            // Only RuntimeException is caught, and the message echoes all seven arguments. The
            // result keeps the DTOs added before the failure.
            logging.error("Fehler in getObjekteBeiKoords(" + pMinRa + "," + pMaxRa + "," + pMinDecl + "," + pMaxDecl + "," + pNachNameSortiert + "," + pNachDeklinationSortiert + "," + pNachSHSortiert + ")", e);
        }

        return result;
    }
}
