/*
 * Builds points whose x value is a numeric spectral position and whose y value is ah, read from
 * daten joined with the two spectral type tables. The x value is the converter's number for the
 * spectral letter plus the numeric second spectral part, and rows whose converter value is -1 or
 * lower are dropped. A non-empty object name is cut before " (" and resolved to a membership ID
 * that restricts the star rows. An empty name also adds brown-dwarf rows and reads all star rows.
 * Star rows without a usable spectral type but with a positive temperature get a type computed
 * from that temperature, with white dwarfs formatted separately. A SQLException is logged, and the
 * points gathered so far are returned.
 */
package de.elrovan.simulationen.dbmodel.basis;

import com.google.inject.Inject;
import com.querydsl.core.Tuple;

import de.elrovan.datamodel.api.Temperatur;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.cache.IIdCacheDAO;
import de.elrovan.datenbankkern.api.repos.IObjektnamenRepository;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.datenbankkern.querydsl5.QObjekttypen;
import de.elrovan.datenbankkern.querydsl5.QSpektraltyp;
import de.elrovan.datenbankkern.querydsl5.QSpektraltyp2;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.simulationen.dbmodel.api.ErgebnisXYDto;
import de.elrovan.simulationen.dbmodel.api.IHRDDAO;
import de.elrovan.simulationen.diagramme.util.SptypDoubleKonverter;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implementierung für IHRDDAO.
 *
 */
public final class HRDDAO implements IHRDDAO {

    private final ILogging logging;
    private final IIdCacheDAO idCache;
    private final IObjektnamenRepository objektnamenRepository;
    private final IDatenbankverbinder datenbankverbinder;


    /**
     * Konstruktor.
     *
     * @param idCache IIdCacheDAO
     */
    @Inject
    public HRDDAO(final IIdCacheDAO idCache,
                  final IObjektnamenRepository objektnamenRepository,
                  final IDatenbankverbinder datenbankverbinder) {

        this.idCache = idCache;
        this.logging = LoggingFactory.getLoggerForClass(getClass());
        this.objektnamenRepository = objektnamenRepository;
        this.datenbankverbinder = datenbankverbinder;
    }

    // IHRDDAO

    @Override
    public List<ErgebnisXYDto> getHRD(final String objektname) {

        // One converter instance serves both loops and getSpektraltypDoubleValue.
        final SptypDoubleKonverter konverter = new SptypDoubleKonverter();
        final List<ErgebnisXYDto> ergebnisse = new ArrayList<>();
        try {
            final QDaten daten = QDaten.daten;
            final QSpektraltyp spektraltyp = QSpektraltyp.spektraltyp;
            final QSpektraltyp2 spektraltyp2 = QSpektraltyp2.spektraltyp2;

            int zugehoerigkeitId = 0;
            // isEmpty throws on null, so callers must pass an empty string to get the unfiltered
            // result; a non-empty name must contain " (" or substring throws.
            if (!objektname.isEmpty()) {
                final String objektname2 = objektname.substring(
                        0, objektname.indexOf(" ("));
                zugehoerigkeitId = objektnamenRepository.getIDFuerNamen(objektname2, true);
            } else {
                // Braune Zwerge
                for (final int objekttypId: idCache.getObjekttypenidsBraunezwerge()) {

                    // The inner joins on both spectral foreign keys drop any row lacking either
                    // spectral entry; only ah is filtered here, not temperature.
                    final List<Tuple> results = datenbankverbinder.getQueryFactory()
                            .select(daten.ah, daten.temperatur, spektraltyp.typ, spektraltyp2.typ)
                            .from(daten)
                            .join(daten.sptypFk, spektraltyp)
                            .join(daten.sptyp2Fk, spektraltyp2)
                            .where(daten.objektid.eq(objekttypId)
                                    .and(daten.ah.gt(-100.0)))
                            .fetch();
                    for (final Tuple tuple : results) {
                        final String sptyp = tuple.get(spektraltyp.typ);
                        final double sptyp2value = tuple.get(spektraltyp2.typ);
                        final double ah = tuple.get(daten.ah);
                        if (sptyp != null) {
                            // Brown-dwarf rows use only the first letter of the type, with no
                            // temperature fallback and no white-dwarf handling, and a null type
                            // skips the row.
                            final double sptskala = konverter.getDoubleForSptyp(sptyp.charAt(0));
                            if (sptskala > -1) {
                                ergebnisse.add(new ErgebnisXYDto(sptyp2value + sptskala, ah));
                            }
                        }
                    }
                }
            }

            // Looked up once before the star loop, then compared with each type ID to decide
            // whether the temperature fallback uses white-dwarf formatting.
            final Integer objekttypenIdWeisseZwerge = getObjekttypenIdWeisseZwerge();
            final Temperatur temperaturRechner = new Temperatur();
            // Sterne
            for (final int objekttypId : idCache.getObjekttypenidsSterne()) {

                List<Tuple> results;
                if (!objektname.isEmpty()) {
                    results = datenbankverbinder.getQueryFactory()
                            .select(daten.ah, daten.temperatur, spektraltyp.typ, spektraltyp2.typ)
                            .from(daten)
                            .join(daten.sptypFk, spektraltyp)
                            .join(daten.sptyp2Fk, spektraltyp2)
                            .where(daten.zugehoerigkeit.eq(zugehoerigkeitId)
                                    .and(daten.objektid.eq(objekttypId))
                                    .and(daten.ah.gt(-100.0)))
                            .fetch();
                } else {
                    results = datenbankverbinder.getQueryFactory()
                            .select(daten.ah, daten.temperatur, spektraltyp.typ, spektraltyp2.typ)
                            .from(daten)
                            .join(daten.sptypFk, spektraltyp)
                            .join(daten.sptyp2Fk, spektraltyp2)
                            .where(daten.objektid.eq(objekttypId)
                                    .and(daten.ah.gt(-100.0)))
                            .fetch();

                }
                // Ergebnisse abarbeiten
                for (final Tuple tuple : results) {
                    String sptyp = tuple.get(spektraltyp.typ);
                    double sptyp2value = tuple.get(spektraltyp2.typ);
                    final double ah = tuple.get(daten.ah);
                    final double temperatur = tuple.get(daten.temperatur);

                    // The fallback applies only when the type is null, empty or "unbekannt" and
                    // the temperature is above 0.0; otherwise the stored type and second part are
                    // used as they are.
                    if ((sptyp == null || sptyp.isEmpty() || "unbekannt".equals(sptyp)) && temperatur > 0.0) {

                        final boolean weisserZwerg = objekttypId == objekttypenIdWeisseZwerge;
                        final String berechnetesSptyp = temperaturRechner.getSpektraltypFuerStern(temperatur, weisserZwerg);
                        // White-dwarf types keep a two-character prefix and all other types keep
                        // one; the rest of the computed string is parsed as the second spectral
                        // part. For example, a computed "G2" gives sptyp "G" and sptyp2value 2.0.
                        sptyp = berechnetesSptyp.substring(0, weisserZwerg ? 2 : 1);
                        sptyp2value = Double.parseDouble(berechnetesSptyp.substring(weisserZwerg ? 2 : 1,
                                berechnetesSptyp.length()));
                    }
                    // Can still be null here only when no fallback ran, that is, when the
                    // temperature was 0.0 or lower.
                    if (sptyp != null) {
                        final double newsptyp = getSpektraltypDoubleValue(sptyp, konverter);

                        if (newsptyp > -1) {
                            ergebnisse.add(new ErgebnisXYDto(sptyp2value + newsptyp, ah));
                        }
                    }
                }
            }

        } catch (final SQLException e) {
            logging.error("getHRD(" + objektname + ")", e);
        }
        return ergebnisse;
    }

    /**
     * Liefert die ID für Weisse Zwerge.
     *
     * @return Integer
     * @throws SQLException SQLException
     */
    private Integer getObjekttypenIdWeisseZwerge() throws SQLException {
        final QObjekttypen objekttypen = QObjekttypen.objekttypen;
        // fetchFirst yields null if no object type is named exactly "Weisser Zwerg".
        return datenbankverbinder.getQueryFactory()
                .select(objekttypen.id)
                .from(objekttypen)
                .where(objekttypen.typ.eq("Weisser Zwerg"))
                .fetchFirst();
    }

    /**
     * Liefert einen Double-Wert für den Spektraltyp.
     *
     * @param sptyp String
     * @param konverter SptypDoubleKonverter
     * @return double
     */
    private double getSpektraltypDoubleValue(final String sptyp, final SptypDoubleKonverter konverter) {

        double newsptyp;
        // A type starting with "D" is passed whole to the white-dwarf conversion. Any other type
        // is reduced to its first letter, so "G2V" is converted as 'G'.
        if (sptyp.startsWith("D")) {
            newsptyp = konverter.getWertFuerWeissenZwerg(sptyp);
        } else {
            newsptyp = konverter.getDoubleForSptyp(sptyp.charAt(0));
        }
        return newsptyp;
    }
}
