/*
 * Life form that needs an atmosphere, water vapour and a minimum surface temperature above 20, all
 * three together; it registers itself with the repository on construction.
 */
package de.elrovan.leben.neu.extremophile;

import com.google.inject.Inject;

import de.elrovan.leben.datenmodel.Lebensraum;
import de.elrovan.leben.neu.api.ILebensformenRepository;
import de.elrovan.leben.neu.kriterien.Kriterien;

/**
 * Klasse fr den Extremophilen Typ Halophile.
 *
 */
public final class Halophile extends AbstractExtremophile {

    /**
     * Erzeugt eine neue Instanz von {@link Halophile}.
     * 
     * @param repository
     *            Instanz des Lebensformen Repository
     */
    @Inject
    public Halophile(final ILebensformenRepository repository) {
        init(repository);
    }

    @Override
    public boolean sindSpezielleBedingungenErfuellt(final Lebensraum lebensraum) {
        protokoll.put(Kriterien.ATMOSPHAERE, lebensraum.isAtmosphaereVorhanden());
        protokoll.put(Kriterien.WASSERDAMPF, lebensraum.isWasserdampfVorhanden());
        // The minimum must be strictly above 20, so a minimum of exactly 20 fails.
        protokoll.put(Kriterien.TEMPERATUR, lebensraum.getOberflaechentemperaturMin() > 20);

        // For example, an atmosphere and vapour with a minimum of 15 give 1 unmet, so the form is
        // rejected.
        anzahlSpezielleBedingungenNichtErfuellt = getAnzahlNichtErfuellterKriterien(
                lebensraum.isAtmosphaereVorhanden(),
                lebensraum.isWasserdampfVorhanden(),
                lebensraum.getOberflaechentemperaturMin() > 20);

        if (anzahlSpezielleBedingungenNichtErfuellt == 0) {
            // All three conditions held, so three are credited.
            anzahlSpezielleBedingungenErfuellt += 3;
            return true;
        }
        return false;
    }

    @Override
    public String getName() {
        return "Halophile";
    }

}
