/*
 * Builds localized text pieces for display: a star's constellation name, a size phrase for a
 * planet, and formatted distance and mass numbers. Constellation names follow the language held in
 * the constellation-language cache. When the object has no constellation of its own, one is looked
 * up from its RA and DECL coordinates and its names are read from the repository. Numbers are
 * formatted by the shared language container, and an empty string stands in for unknown or
 * unusable values.
 */
package de.elrovan.neuronalnet.core;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datamodel.api.ISternbild;
import de.elrovan.datamodel.api.SternbildSprache;
import de.elrovan.datamodel.impl.SternbildFinder;
import de.elrovan.datenbankkern.api.cache.ISternbildSpracheCache;
import de.elrovan.datenbankkern.api.repos.ISternbilderRepository;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.sql.SQLException;

public final class ExoplanetPredictionI18nService {

    private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(ExoplanetPredictionI18nService.class);

    private final ISprachcontainer i18n = SprachcontainerFabrik.getSprachcontainer();

    private final SternbildFinder sternbildFinder;

    private final ISternbildSpracheCache stbCache;

    private final ISternbilderRepository stbRepository;

    public ExoplanetPredictionI18nService(final SternbildFinder sternbildFinder, final ISternbildSpracheCache stbCache, final ISternbilderRepository stbRepository) {
        this.sternbildFinder = sternbildFinder;
        this.stbCache = stbCache;
        this.stbRepository = stbRepository;
    }

    /**
     * Returns the name in the cached language, or the raw code when that language is none of
     * DEUTSCH, ENGLISCH or LATEINISCH; an unresolvable coordinate or an SQLException gives an
     * empty string.
     */
    public String getSternbildName(final IElrovanObjekt objekt) {
        if (objekt.isSternbildUnbekannt()) {
            final String sternbildkuerzelFuerKoordinate = sternbildFinder.getSternbildCodeFuerKoordinate(objekt.getRA(), objekt.getDECL());
            // A null, empty or "unb"-prefixed code means the coordinates gave no constellation;
            // logging the first object name requires getObjektNamen to hold at least one entry.
            if (sternbildkuerzelFuerKoordinate == null || sternbildkuerzelFuerKoordinate.isEmpty() || sternbildkuerzelFuerKoordinate.startsWith("unb")) {
                final String n = objekt.getObjektNamen().get(0);
                LOGGER.warn("Sternbild für Stern '" + n + "' nicht ermittelbar: ra " + objekt.getRA() + ", decl " + objekt.getDECL());
                return "";
            } else {
                try {
                    final ISternbild s = stbRepository.getSternbild(sternbildkuerzelFuerKoordinate);
                    return getSternbildFuerCode(s, sternbildkuerzelFuerKoordinate);
                } catch (SQLException e) {
                    LOGGER.error(e);
                    return "";
                }
            }
        } else {
            // Languages are compared by enum name, and the cache is queried again in each branch.
            if (stbCache.getSternbildSprache().name().equals(SternbildSprache.DEUTSCH.name())) {
                return objekt.getSternbildDTBezeichnung();
            } else if (stbCache.getSternbildSprache().name().equals(SternbildSprache.ENGLISCH.name())) {
                return objekt.getSternbildENGBezeichnung();
            } else if (stbCache.getSternbildSprache().name().equals(SternbildSprache.LATEINISCH.name())) {
                return objekt.getSternbildLATBezeichnung();
            } else {
                return objekt.getSternbildCode();
            }
        }
    }

    /**
     * A missing repository entry falls back to the code itself, as does a language outside the
     * three known ones.
     */
    private String getSternbildFuerCode(final ISternbild s, final String sternbildkuerzelFuerKoordinate) {
        if (s == null) {
            return sternbildkuerzelFuerKoordinate;
        }

        if (stbCache.getSternbildSprache().name().equals(SternbildSprache.DEUTSCH.name())) {
            return s.getSternbildDTBezeichnung();
        } else if (stbCache.getSternbildSprache().name().equals(SternbildSprache.ENGLISCH.name())) {
            return s.getSternbildENGBezeichnung();
        } else if (stbCache.getSternbildSprache().name().equals(SternbildSprache.LATEINISCH.name())) {
            return s.getSternbildLATBezeichnung();
        } else {
            return sternbildkuerzelFuerKoordinate;
        }

    }

    /**
     * Mass is preferred over diameter, and a non-empty result ends with ", "; when both values are
     * unknown the result is empty. For example, mass 0.01 is below 0.03, so it is multiplied by
     * 318 and shown as 3.18 with the knn_earth_mass text, while mass 0.5 is shown as 0.5 with
     * knn_jup_mass.
     */
    public String getPlanetSize(final IElrovanObjekt planet) {
        String get = "";
        if (!planet.isMasseUnbekannt()) {
            if (planet.getMasse() < 0.03) {
                get = formatMass(planet.getMasse() * 318) + " " + i18n.getString("knn_earth_mass") + ", ";
            } else {
                get = formatMass(planet.getMasse()) + " " + i18n.getString("knn_jup_mass") + ", ";
            }
        } else if (!planet.isDurchmesserUnbekannt()) {
            // Diameter uses the same kind of split at 0.15: 0.1 becomes 1.2 with the
            // knn_earth_diameter text, while 0.5 stays 0.5 with knn_jup_diameter.
            if (planet.getDurchmesser() < 0.15) {
                get = formatMass(planet.getDurchmesser() * 12) + " " + i18n.getString("knn_earth_diameter") + ", ";
            } else {
                get = formatMass(planet.getDurchmesser()) + " " + i18n.getString("knn_jup_diameter") + ", ";
            }
        }
        return get;
    }

    /**
     * Distances below 1.0 give an empty string, so 0.5 prints nothing while 1.0 prints its
     * localized form.
     */
    public String formatDistance(final double distance) {
        if (distance < 1.0) {
            return "";
        }
        return i18n.toLocalisedDouble(distance);
    }

    /**
     * Because values at or below zero give an empty string, getPlanetSize can emit the unit text
     * with no number in front of it.
     */
    public String formatMass(final double mass) {
        if (mass <= 0.0) {
            return "";
        }
        return i18n.toLocalisedDouble(mass);
    }
}
