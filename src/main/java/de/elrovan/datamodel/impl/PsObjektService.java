package de.elrovan.datamodel.impl;

import de.elrovan.core.Check;
import de.elrovan.datamodel.api.CatalogNames;
import de.elrovan.datamodel.api.GaiaNonSingleStar;
import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datamodel.api.IPsObjektService;
import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datamodel.api.StarObjectType;
import de.elrovan.datamodel.formeln.Konstanten;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Service für die Berechnung für Planeten, Sterne, Sternhaufen usw.
 */
public final class PsObjektService implements IPsObjektService
{
    private final boolean erzwungen;
    private SternbildFinder sternbildFinder;
    private final EntdeckermappingService entdeckermappingService;

    public PsObjektService(final boolean erzwungen) throws IOException {
        entdeckermappingService = new EntdeckermappingService();
        this.erzwungen = erzwungen;
    }

    /**
     * veränderlich, wenn ein veranderlicher Stern-Katalog gefunden wird.
     * "gaia non Single"-Markierung und multiple Komponenten machen Doppelsterne
     * und Mehrfachsterne klar.
     * Durchmesser Berechnen
     * Enfernung Berechnen
     * Geschwindigkeit Berechnen
     *
     * @param obj
     * @throws SQLException
     * @throws IOException
     */
    @Override
    public void starteBerechnung(final IElrovanObjekt obj) throws SQLException,
            IOException
    {
        // A null object is rejected before any step, because every later step reads its category.
        if (obj == null) {
            throw new IllegalArgumentException("PsObjekt = NULL");
        }

        // The constellation is determined first and for every category, since it depends only on
        // coordinates.
        berechneSternbildFuerObjekt(obj);

        // For planets the object type is reclassified by mass before the discoverer lookup, so
        // that lookup sees the corrected type.
        final boolean istPlanet = obj.getCategory().equals(ObjektKategorie.PLANETEN);
        if (istPlanet)
        {
            korrigiereObjekttypVonPlaneten(obj);
            entdeckermappingService.ermittleUndSetzeEntdecker(obj);
        }

        // Absolute Helligkeit für Sterne, Galaxien, Kugelsternhaufen und Braune Zwerge ohne Stern
        boolean istStern = obj.getCategory().equals(ObjektKategorie.STERNE);
        boolean istBrZwerg = obj.getCategory().equals(ObjektKategorie.BR_ZWERGE);
        // This is evaluated once, before the brown dwarf check below, so a star reclassified there
        // does not count as a brown dwarf without a star.
        final boolean istBrZwergOhneStern = "Brauner Zwerg ohne Stern".equals(obj.getObjekttyp());
        final boolean istGalaxieNebel = obj.getCategory().equals(ObjektKategorie.GALAXIE_NEBEL);
        final boolean istSternhaufen = obj.getCategory().equals(ObjektKategorie.STERNHAUFEN);

        final boolean istGalaxieOderKugelhaufen = (istGalaxieNebel && "Galaxie".equals(obj.getObjekttyp()))
                || (istSternhaufen && "Kugelsternhaufen".equals(obj.getObjekttyp()));

        // Absolute magnitude is computed before the star steps, because the distance and diameter
        // calculations below read it.
        if (istStern || istGalaxieOderKugelhaufen || (istBrZwerg && istBrZwergOhneStern))
        {
            berechneAbsoluteHelligkeit(obj);
        }

        // Hier z.B. Brauner Zwerge anhand der Spektralklasse oder Masse noch;
        if (istStern)
        {
            // The brown dwarf check may move a star into BR_ZWERGE, so both flags are read again
            // and the remaining star steps are skipped for it.
            pruefeObBraunerZwerg(obj);
            istStern = obj.getCategory().equals(ObjektKategorie.STERNE);
            istBrZwerg = obj.getCategory().equals(ObjektKategorie.BR_ZWERGE);
            if (istStern)
            {
                setzteSternhaufenZugehoerigkeit(obj);
                berechneEntfernungInLy(obj);
                berechneSternDurchmesser(obj);
                // The double or multiple star correction runs before the variable star correction;
                // the latter only acts on objects still typed as single stars.
                korrigiereObjekttypDoppelOderMehrfachstern(obj);
                korrigiereObjekttypVeraenderlicherStern(obj);
            }
        }

        // A star reclassified above also reaches this point and gets its discoverer set.
        if (istBrZwerg || istBrZwergOhneStern)
        {
            entdeckermappingService.ermittleUndSetzeEntdecker(obj);
        }

        final boolean istMond = obj.getCategory().equals(ObjektKategorie.MONDE);
        final boolean istAsteroid = obj.getCategory().equals(ObjektKategorie.ASTEROIDEN);
        final boolean istKomet = obj.getCategory().equals(ObjektKategorie.KOMETEN);
        if (istPlanet || istMond || istAsteroid || istKomet
                || (istBrZwerg && ("Brauner Zwerg".equals(obj.getObjekttyp()))))
        {
            // The orbital speed is only computed for orbiting bodies; for brown dwarfs, only when
            // the type is exactly "Brauner Zwerg".
            berechneBahngeschwindigkeit(obj);
        }

    }

    private void berechneSternbildFuerObjekt(final IElrovanObjekt obj) throws IOException {
        // The constellation is recomputed when coordinates are known and the constellation is
        // either still unknown or the object was changed.
        boolean setzeNeuesSternbild = (!obj.isKoordinatenUnbekannt()) && (obj.isSternbildUnbekannt());
        setzeNeuesSternbild |= (!obj.isKoordinatenUnbekannt()) && (obj.isGeaendert());
        if (setzeNeuesSternbild)
        {
            // The finder is created lazily and then reused for all later objects of this service.
            if (sternbildFinder == null) {
                sternbildFinder = new SternbildFinder();
            }
            obj.setSternbildCode(sternbildFinder.getSternbildCodeFuerKoordinate(
                    obj.getRA(), obj.getDECL()));
        }
    }

    private void korrigiereObjekttypVonPlaneten(final IElrovanObjekt obj) throws SQLException {
        if (!obj.isMasseUnbekannt())
        {
            // Masses at or above this bound become gas giants. Masses at or below the lower bound
            // become Earth-like, and everything in between a plain planet. With unknown mass the
            // type is left unchanged.
            if (obj.getMasse() >= 0.0314)
            {
                obj.setObjekttyp("Gasriese");
            }
            else if (obj.getMasse() <= 0.0034540000000000005)
            {
                obj.setObjekttyp("erdaehnlich");
            }
            else
            {
                obj.setObjekttyp("Planet");
            }
        }
    }

    /**
     * Berechnet nur, wenn erzwungen = true oder Entferung NULL ist, UND
     * absolute und scheinbare Helligkeit gefüllt ist (für Sterne).
     **/
    private void berechneEntfernungInLy(final IElrovanObjekt obj)
    {
        // With erzwungen an existing distance is overwritten. Otherwise only a missing distance is
        // filled.
        if ((erzwungen || obj.isEntfernungUnbekannt()))
        {
            if (obj.isAbsoluteHelligkeitUnbekannt()
                    || obj.isScheinbareHelligkeitUnbekannt())
            {
                return;
            }
            // Distance modulus: m - M = 5 gives 10 * 10^1 = 100 pc, times 3.2616 = 326.16 ly.
            final double dm = obj.getScheinbareHelligkeit()
                    - obj.getAbsoluteHelligkeit();
            double entfernungZiel = 10.0 * Math.pow(10.0, 0.2 * dm);
            // parsec -> ly
            entfernungZiel *= Konstanten.PC_IN_LY;

            /*
             * zwei nachkommastellen genau! 123.456 -> 123.46
             */
            obj.setEntfernung(BigDecimal.valueOf(entfernungZiel)
                    .setScale(2, RoundingMode.HALF_UP).doubleValue());
        }
    }

    /**
     * Berechnet nur, wenn erzwingen = true oder absolute Helligkeit NULL ist,
     * UND Entferung und scheinbare Helligkeit gefüllt sind.
     **/
    private void berechneAbsoluteHelligkeit(final IElrovanObjekt obj)
    {
        // With erzwungen an existing absolute magnitude is overwritten. The stored distance is in
        // light years.
        if ((erzwungen || obj.isAbsoluteHelligkeitUnbekannt()))
        {
            if (obj.isEntfernungUnbekannt()
                    || obj.isScheinbareHelligkeitUnbekannt())
            {
                return;
            }
            final double mv = obj.getScheinbareHelligkeit();
            // ly -> parsec
            final double rInPc = obj.getEntfernung() / Konstanten.PC_IN_LY;
            // Example: 32.616 ly = 10 pc gives dm = 0, so the absolute magnitude equals the
            // apparent one.
            final double dm = 5.0 * Math.log10(rInPc) - 5.0;
            double mvAbsolut = (dm - mv);
            mvAbsolut *= -1.0;
            // auf 3 stellen runden
            obj.setAbsoluteHelligkeit(BigDecimal.valueOf(mvAbsolut)
                    .setScale(3, RoundingMode.HALF_UP).doubleValue());
        }
    }

    /**
     * Only objects still typed as single stars are changed. The first name from a variable star
     * catalog decides.
     */
    private void korrigiereObjekttypVeraenderlicherStern(final IElrovanObjekt obj) throws SQLException {
        final String einzelstern = StarObjectType.SINGLE_STAR.getTypeName();
        if (!einzelstern.equals(obj.getObjekttyp()))
        {
            return;
        }
        for (final String name : obj.getObjektNamen()) {
            if (CatalogNames.isVariableStarCatalog(name)) {
                obj.setObjekttyp(StarObjectType.VARIABLE_UNKNOWN_TYPE.getTypeName());
                return;
            }
        }
    }

    private void korrigiereObjekttypDoppelOderMehrfachstern(final IElrovanObjekt obj)
            throws SQLException
    {
        // Rein katalogunabhängige Prüfungen ...
        // Bei diesen wird auch der Typ "single" bei Sternen anderer Kataloge überschrieben
        if (!obj.isGaiaNonSingleUnbekannt()) {
            // The Gaia non-single flag takes precedence over all catalog-based checks and
            // overrides a "single" type from any catalog.
            if (obj.getGaiaNonSingle().equals(GaiaNonSingleStar.ASTROMETRIC_BINARY)
            ||  obj.getGaiaNonSingle().equals(GaiaNonSingleStar.SPECTROSCOPIC_BINARY)) {
                obj.setObjekttyp(StarObjectType.DOUBLE_STAR_REAL.getTypeName());
                return;
            } else if (obj.getGaiaNonSingle().equals(GaiaNonSingleStar.ECLIPSING_BINARY)) {
                obj.setObjekttyp(StarObjectType.ECLIPSING_BINARY.getTypeName());
                return;
            }
        }

        // Änderungen hier können nur Sterne betreffen, die noch nicht schon aufgrund von GaiaNonSingle markiert sind.
        if (StarObjectType.SINGLE_STAR.getTypeName().equals(obj.getObjekttyp())
        ||  StarObjectType.DOUBLE_STAR_OPTICAL.getTypeName().equals(obj.getObjekttyp())) {
            // Objekttyp besteht ggf. noch der "single"
            adjustObjectTypeByGaiaData(obj);
        }

        // Änderungen hier können nur Sterne betreffen, die noch nicht schon aufgrund von GaiaNonSingle oder GaiaRUWE markiert sind.
        if (StarObjectType.SINGLE_STAR.getTypeName().equals(obj.getObjekttyp())
        ||  StarObjectType.DOUBLE_STAR_OPTICAL.getTypeName().equals(obj.getObjekttyp())) {
            // Objekttyp besteht ggf. noch der "single"
            adjustObjectTypeByDoubleStarCatalogName(obj);
        }
    }

    /**
     * A RUWE above 1.4 or an excess-noise significance of at least 2 only changes the type if some
     * name comes from a mixed double star catalog. The first such name decides between multiple
     * and double.
     */
    private void adjustObjectTypeByGaiaData(final IElrovanObjekt obj) throws SQLException {
        // erhöhter RUWE-Wert deutet auf einen Begleiter hin
        if (!obj.isGaiaRuweUnbekannt() && obj.getGaiaRuwe() > 1.4) {
            for (final String name : obj.getObjektNamen()) {
                if (CatalogNames.isMixedDoubleStarCatalog(name)) {
                    if (CatalogNames.isMultipleComponent(name)) {
                        obj.setObjekttyp(StarObjectType.MULTI_STAR_SYSTEM.getTypeName());
                    } else {
                        obj.setObjekttyp(StarObjectType.DOUBLE_STAR_REAL.getTypeName());
                    }
                    return;
                }
            }
        }
        // signifikantes astrometrisches Zusatzrauschen
        if (!obj.isGaiaAstroExNoiseSigUnbekannt() && obj.getGaiaAstroExNoiseSig() >= 2.0) {
            for (final String name : obj.getObjektNamen()) {
                if (CatalogNames.isMixedDoubleStarCatalog(name)) {
                    if (CatalogNames.isMultipleComponent(name)) {
                        obj.setObjekttyp(StarObjectType.MULTI_STAR_SYSTEM.getTypeName());
                    } else {
                        obj.setObjekttyp(StarObjectType.DOUBLE_STAR_REAL.getTypeName());
                    }
                    return;
                }
            }
        }
    }

    /**
     * The first loop over all names runs completely before the visual catalog loop. So any
     * physical or component match wins over a visual double star, regardless of name order.
     */
    private void adjustObjectTypeByDoubleStarCatalogName(final IElrovanObjekt obj) throws SQLException {
        // Physische Doppelsternkataloge und Sternkataloge mit Doppelsternkomponenten
        // haben Vorrang vor visuellen Doppelsternkatalogen.
        for (final String name : obj.getObjektNamen()) {
            if (CatalogNames.isPysicalDoubleStarCatalog(name)) {
                if (CatalogNames.isMultipleComponent(name)) {
                    obj.setObjekttyp(StarObjectType.MULTI_STAR_SYSTEM.getTypeName());
                } else {
                    obj.setObjekttyp(StarObjectType.DOUBLE_STAR_REAL.getTypeName());
                }
                return;
            }
            // A catalog that includes double stars only decides when the name carries a component.
            // Otherwise the search continues.
            if (CatalogNames.isStarCatalogInclDoubleStars(name)) {
                if (CatalogNames.isMultipleComponent(name)) {
                    obj.setObjekttyp(StarObjectType.MULTI_STAR_SYSTEM.getTypeName());
                    return;
                }
                if (CatalogNames.isDoubleComponent(name)) {
                    obj.setObjekttyp(StarObjectType.DOUBLE_STAR_REAL.getTypeName());
                    return;
                }
            }
        }
        for (final String name: obj.getObjektNamen()) {
            if (CatalogNames.isVisualDoubleStarCatalog(name)) {
                obj.setObjekttyp(StarObjectType.DOUBLE_STAR_OPTICAL.getTypeName());
                return;
            }
        }

    }

    /**
     * Berechnet den Durchmesser aus Temperatur und absoluter Helligkeit
     * (nur Leuchtkraftklasse V und VI).
     *
     * @param obj
     */
    private void berechneSternDurchmesser(final IElrovanObjekt obj)
    {
        // Only main sequence classes V and VI are handled. Both temperature and absolute magnitude
        // must be known.
        final boolean durchmesserZuBerechnen = erzwungen || obj.isDurchmesserUnbekannt();
        final boolean istHauptreihe = "V".equals(obj.getLeuchtkraftklasse())
                || "VI".equals(obj.getLeuchtkraftklasse());
        final boolean temperaturUndHelligkeitBekannt = !obj.isTemperaturUnbekannt()
                && !obj.isAbsoluteHelligkeitUnbekannt();
        if (durchmesserZuBerechnen && istHauptreihe && temperaturUndHelligkeitBekannt)
        {
            final double T = obj.getTemperatur();
            // in sonnenradien
            final double dSonnenradien = Math.sqrt(Math.pow(10.0, -0.4 * (obj.getAbsoluteHelligkeit() - Konstanten.SONNENHELLIGKEIT_ABSOLUT))) / Math.pow(T / Konstanten.SONNENTEMPERATUR, 2.0);
            obj.setDurchmesser(BigDecimal.valueOf(dSonnenradien)
                    .setScale(3, RoundingMode.HALF_UP).doubleValue());
        }
    }

    /**
     * berechnet die Bahngeschwindigkeit (Durchschnitt) anhand der Umlaufzeit in
     * km/s
     */
    private void berechneBahngeschwindigkeit(final IElrovanObjekt obj)
    {
        final boolean geschwindgkeitZuBerechnen = erzwungen
                || obj.isGeschwindigkeitUnbekannt();
        final boolean entfernungUndUmlaufBekannt = !obj.isEntfernungUnbekannt()
                && !obj.isUmlaufszeitUnbekannt();
        if (geschwindgkeitZuBerechnen && entfernungUndUmlaufBekannt)
        {
            double r;
            // Only moons are stored in km. All other categories are in AU and are converted.
            if (obj.getCategory().equals(ObjektKategorie.MONDE))
            {
                // Mond-Entfernung ist in km
                r = obj.getEntfernung();
            }
            else
            {
                // andere Entfernung ist in AE => in km umrechnen
                r = obj.getEntfernung() * Konstanten.AE;
            }

            // U = 2 Pi * r
            final double U = 2.0 * Math.PI * r;

            // T in sek.
            final double T = obj.getUmlaufszeit() * 86400.0;

            // km/s
            final double v = U / T;
            obj.setGeschwindigkeit(BigDecimal.valueOf(v)
                    .setScale(2, RoundingMode.HALF_UP).doubleValue());
        }
    }

    /**
     * Trennt die übergebene Liste von Namen ("Umkreist von") nach "len" Länge
     * auf weitere Zeilen auf.
     *
     * @param len
     * @param namenListe
     * @return
     */
    public static List<String> getWirdUmkreistVonNamen(final int len,
                                                       final List<String> namenListe)
    {
        // A null list yields an empty result list. A non-null but empty list yields a single empty
        // string.
        final List<String> result = new ArrayList<>();
        if (namenListe == null) {
            return result;
        } // end if

        int length = len;
        // Sorts the caller's list in place, so the caller sees the new order.
        Collections.sort(namenListe);
        if (length == 0)
        {
            length = 400;
        }
        // The line limit is a fifth of len. With len 0 this gives 400 / 5 = 80 characters. A line
        // is only closed once it has reached the limit, so lines can run longer by one name.
        length = length / 5;
        StringBuilder namen = new StringBuilder();
        for (int idx = 0; idx < namenListe.size(); idx++)
        {
            if (namen.length() >= length)
            {
                result.add(namen.toString());
                namen = new StringBuilder();
            } // end if

            namen.append(namenListe.get(idx));
            if (idx < (namenListe.size() - 1))
            {
                namen.append(", ");
            } // end if
        } // end for
        result.add(namen.toString());
        return result;
    }

    /**
     * Trennt die übergebene Liste von Namen nach "len" Länge auf weitere Zeilen
     * auf.
     *
     * @param len
     * @param namenListe
     * @return
     */
    public static List<String> getNamenFormatiert(final int len,
                                                  final List<String> namenListe)
    {
        // The list is not sorted here and must not be null.
        final List<String> result = new ArrayList<>();
        int length = len;
        if (length == 0)
        {
            length = 400;
        }
        length = length / 5;
        String namen = "";
        for (int idx = 0; idx < namenListe.size(); idx++)
        {
            if (namen.length() >= length)
            {
                result.add(namen);
                namen = "";
            } // end if

            namen += namenListe.get(idx);
            if (idx < (namenListe.size() - 1))
            {
                namen += ", ";
            } // end if
        } // end for
        result.add(namen);
        return result;
    }

    /**
     * Versucht einen Stern, der sich in einem NGC-, IC-, Mel-, Cr- oder Tr-Objekt
     * befindet, automatisch zuzuordnen.
     *
     * @param obj
     */
    private void setzteSternhaufenZugehoerigkeit(final IElrovanObjekt obj)
    {
        // A star already assigned to a parent object is left unchanged.
        if ((obj.getUmkreistDatenId() != null)
                || (Check.isFilled(obj.getUmkreistObjekt())))
        {
            return;
        }

        for (final String name : obj.getObjektNamen())
        {
            final String namenCheck = name.toUpperCase().trim();
            if (namenCheck.startsWith("NGC ") || namenCheck.startsWith("IC "))
            {
                // Only names with at least three parts are assigned, using the first two parts as
                // the cluster name. Several matching names each attempt an assignment in turn.
                final String[] tempNr = namenCheck.split(" ");
                if (tempNr.length >= 3)
                {
                    // nur beide ersten Namensteile (also NGC + ID) gelten.
                    setzeSternhaufen(obj, tempNr[0] + " " + tempNr[1], name);
                } // end if
                else
                {
                    // mit zusatz - also z.B. IC 148-04
                    break;
                }
            } // end if
            else if (namenCheck.startsWith("MEL ") || namenCheck.startsWith("CR ")
                    || namenCheck.startsWith("TR ")) {
                // This splits the original name rather than the upper-cased one, so the cluster
                // name keeps the original case.
                final String[] tempNr = name.split(" ");
                if (tempNr.length >= 3) {
                    // nur beide ersten Namensteile (also Mel + ID)gelten.
                    setzeSternhaufen(obj, tempNr[0] + " " + tempNr[1], name);
                } // end if
                else {
                    // mit zusatz - also z.B. IC 148-04
                    break;
                }
            }

        } // end for
    } // end Method

    /**
     * Setzte Sternhaufen
     *
     * @param obj
     * @param sternhaufen
     * @param sternName
     */
    private void setzeSternhaufen(final IElrovanObjekt obj,
                                  final String sternhaufen, final String sternName)
    {
        try
        {
            // A false result is only logged. Database errors are logged as well and not passed on,
            // so the calculation continues.
            if (!obj.setUmkreistObjekt(sternhaufen))
            {
                LoggingFactory.getLoggerForClass(getClass()).warn(
                        "nicht möglich Stern '" + sternName + "' mit '"
                                + sternhaufen + "' zu verbinden");
            } // end if
        } // end try
        catch (final SQLException e1)
        {
            LoggingFactory.getLoggerForClass(getClass()).error("Stern " + sternName + " befindet sich in "
                    + sternhaufen + "?", e1);
        } // end catch
    } // end Method

    /**
     * Prüft Spektralklasse, Masse und Temperatur; treffen mindestens zwei
     * Kriterien zu, ist das Objekt ein brauner Zwerg.
     *
     * @param obj
     */
    private void pruefeObBraunerZwerg(final IElrovanObjekt obj) throws SQLException {
        // Each known criterion counts once: an L, T or Y spectral class, a mass below 0.08, or a
        // temperature below 1900. Two matches are required, so a single criterion or unknown
        // values never reclassify.
        boolean braunerZwerg = false;
        int positiv = 0;
        if (!obj.isSpektralklasseUnbekannt())
        {
            final List<String> spkl = Arrays.asList("L", "T", "Y");
            if (spkl.contains(obj.getSpektralklasse()))
            {
                positiv++;
            }
        }

        if (!obj.isMasseUnbekannt())
        {
            if (obj.getMasse() < 0.08)
            {
                positiv++;
            }
        }

        if (!obj.isTemperaturUnbekannt())
        {
            if (obj.getTemperatur() < 1900)
            {
                positiv++;
            }
        }

        if (positiv >= 2)
        {
            braunerZwerg = true;
        }

        if (braunerZwerg)
        {
            obj.setCategory(ObjektKategorie.BR_ZWERGE);
            obj.setObjekttyp("Brauner Zwerg");
        }
    } // end Method
} // end class
