package de.elrovan.datenbank.dbmodel.basis;

import com.google.inject.Inject;

import de.elrovan.datamodel.api.SternbildSprache;
import de.elrovan.datenbank.dbmodel.api.FilterkonfigurationDto;
import de.elrovan.datenbank.dbmodel.api.IFilterDAO;
import de.elrovan.datenbank.dbmodel.api.IObjektnamenFilterDAO;
import de.elrovan.datenbankkern.api.IDatenbankService;
import de.elrovan.datenbankkern.api.repos.IKategorienRepository;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Klasse zur Realisierung des IObjektnamenFilterDAO-Interface.
 *
 */
public final class ObjektnamenGefiltertDAO implements IObjektnamenFilterDAO
{
    private final ILogging logging;
    private final IFilterDAO filterService;
    private final IKategorienRepository kategorienRepository;
    private final IDatenbankService datenbankService;

    /**
     * Konstruktor, der die einzuspritzenden Dienste erwartet.
     *
     * @param pFilterService Dienst zur Filterung
     * @param pKategorienRepository Zugriff auf die Kategorien der Datenbank
     * @param pDatenbankService Zugriff auf den Datenbankdienst
     */
    @Inject
    public ObjektnamenGefiltertDAO(final IFilterDAO pFilterService, final IKategorienRepository pKategorienRepository,
            final IDatenbankService pDatenbankService)
    {
        logging = LoggingFactory.getLoggerForClass(getClass());
        filterService = pFilterService;
        kategorienRepository = pKategorienRepository;
        datenbankService = pDatenbankService;
    }

    /**
     * Diese Methode gibt die Liste der entsprechenden Objekte dieser Kategorie aus der Datenbank zurueck, die im Filter
     * akzeptiert sind.
     *
     * @param pObjekt der Index der Kategorie
     * @param pUseFilter soll gefiltert werden?
     * @param pFilterWerte die anzuwendenen Filterwerte
     * @return die Liste der Objektnamen
     */
    @Override
    public List<String> getNamenFuerKategorie(final int pObjekt, final boolean pUseFilter,
            final FilterkonfigurationDto pFilterWerte)
    {

        try
        {
            List<String> result;

            List<String> kategorienListe = kategorienRepository.getKategorien();
            // Abfangen, wenn der Index nicht in der Kategorienliste liegt
            if (kategorienListe.size() <= pObjekt || pObjekt < 0)
            {
                // A negative or too large index gives an empty list without any query.
                return new ArrayList<>();
            }

            String ausgewaehlteKategorie = kategorienListe.get(pObjekt);
            logging.debug("gewaehlte Kategorie: " + ausgewaehlteKategorie + " (index " + pObjekt + ")");

            // Index 9 stands for constellations. Their names come from the database service in the
            // configured language, and the filter is not applied.
            if (pObjekt == 9)
            {
                // 9 entspricht Sternbildern, die werden von der
                // Datenbank direkt angefordert.
                SternbildSprache sProf = datenbankService.getSternbildsprache();
                result = datenbankService.getSternbilderNamen(sProf);
            }
            else
            {

                // Normale SQL-Anfrage nach allen zur Kategorie gehoerigen Namen
                // sortiert nach Namen

                String sql;
                if (!pUseFilter)
                {
                    // One row per name, so an object with several names appears under each of
                    // them.
                    sql =
                            "SELECT N.Namen FROM namen AS N, daten AS D, objekttypen AS O, kategorie AS K " + "WHERE " + "N.datenid=D.id AND O.id=D.objektid AND O.kategorieid=K.id AND " + "K.Name='"
                                    + ausgewaehlteKategorie + "' " + "ORDER BY N.Namen;";
                    result = datenbankService.getListeMitStrings(sql, "Namen");
                }
                else
                {
                    // Anwenden des Anzeigefilters auf Objektnamenliste
                    if ("".equals(pFilterWerte.getParameterWert(pObjekt, 8))
                            || "false".equals(pFilterWerte.getParameterWert(pObjekt, 8)))
                    {
                        // Used when parameter 8 is empty or "false". The filter fragment begins
                        // with " AND " and uses D, which is why it follows the category condition
                        // directly.
                        sql =
                                "SELECT N.Namen FROM namen AS N, daten AS D, objekttypen AS O, kategorie AS K " + "WHERE " + "N.datenid=D.id AND O.id=D.objektid AND O.kategorieid=K.id AND " + "K.Name='"
                                        + ausgewaehlteKategorie + "'" + filterService.erzeugeSQLBedingungen(pObjekt, pFilterWerte) + " ORDER BY N.Namen;";
                        result = datenbankService.getListeMitStrings(sql, "Namen");
                    }
                    else
                    {
                        // Otherwise only objects with a zt row whose bildid is above 0 are kept.
                        // INTERSECT also removes duplicate ids before joining the names.
                        sql = "SELECT N.Namen FROM namen AS N JOIN (SELECT datenid AS did FROM zt WHERE bildid>0 INTERSECT " + "SELECT D.id FROM daten AS D, objekttypen AS O, kategorie AS K " + "WHERE "
                                + "O.id=D.objektid AND O.kategorieid=K.id AND K.Name='" + ausgewaehlteKategorie + "'" + filterService.erzeugeSQLBedingungen(pObjekt, pFilterWerte)
                                + ") ON N.datenid=did ORDER BY N.Namen;";
                        result = datenbankService.getListeMitStrings(sql, "Namen");
                    }
                }
            }

            return result;
        }
        catch (SQLException e)
        {
            // Also reached when a filter comparison value is rejected by FilterDAO. In that case
            // the method returns an empty list.
            logging.error("Fehler in getNamenFuerKategorie(" + pObjekt + "," + pUseFilter + "): " + e.toString(), e);
        }
        return new ArrayList<>(0);
    }
}
