/*
 * Life form that needs sulfur, iron, carbon dioxide, water as either vapour or ocean, and a
 * maximum surface temperature below 113, with all five checks passing. It registers itself with
 * the repository on construction.
 */
package de.elrovan.leben.neu.extremophile;

import com.google.inject.Inject;

import de.elrovan.leben.datenmodel.Lebensraum;
import de.elrovan.leben.neu.api.ILebensformenRepository;
import de.elrovan.leben.neu.kriterien.Kriterien;

/**
 * Klasse fr den Extremophilen Typ Endolith.
 *
 */
public final class Endolithe extends AbstractExtremophile {

    /**
     * Erzeugt eine neue Instanz von {@link Endolithe}.
     * 
     * @param repository
     *            Instanz des Lebensformen Repository
     */
    @Inject
    public Endolithe(final ILebensformenRepository repository) {
        init(repository);
    }

    @Override
    public boolean sindSpezielleBedingungenErfuellt(final Lebensraum lebensraum) {
        protokoll.put(Kriterien.SCHWEFEL, lebensraum.isSchwefelVorhanden());
        protokoll.put(Kriterien.EISEN, lebensraum.isEisenVorhanden());
        protokoll.put(Kriterien.KOHLENSTOFFDIOXID, lebensraum.isKohlenstoffdioxidVorhanden());
        protokoll.put(Kriterien.WASSERDAMPF, lebensraum.isWasserdampfVorhanden());
        protokoll.put(Kriterien.OZEAN, lebensraum.isOzeanVorhanden());
        // The temperature counts as met only while the maximum surface temperature stays strictly
        // below 113; a maximum of exactly 113 fails.
        protokoll.put(Kriterien.TEMPERATUR, lebensraum.getOberflaechentemperaturMax() < 113);

        // Water vapour and ocean are recorded separately but checked as one alternative, so the
        // protocol may show one of them as false while the form still passes. For example, an
        // ocean without vapour satisfies the water check.
        anzahlSpezielleBedingungenNichtErfuellt = //
        getAnzahlNichtErfuellterKriterien(lebensraum.isSchwefelVorhanden(),
                lebensraum.isEisenVorhanden(),
                lebensraum.isKohlenstoffdioxidVorhanden(),
                lebensraum.isWasserdampfVorhanden() || lebensraum.isOzeanVorhanden(),
                lebensraum.getOberflaechentemperaturMax() < 113);

        if (anzahlSpezielleBedingungenNichtErfuellt == 0) {
            // Five checks passed, matching the five arguments counted above.
            anzahlSpezielleBedingungenErfuellt += 5;
            return true;
        }
        return false;
    }

    @Override
    public String getName() {
        return "Endolithe";
    }

}
