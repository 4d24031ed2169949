/*
 * Life form that needs water, as an ocean or as vapour, and a maximum surface temperature above 0;
 * it registers itself with the repository on construction.
 */
package de.elrovan.leben.neu.extremophile;

import com.google.inject.Inject;

import de.elrovan.leben.datenmodel.Lebensraum;
import de.elrovan.leben.neu.api.ILebensformenRepository;
import de.elrovan.leben.neu.kriterien.Kriterien;

/**
 * Klasse fr den Extremophilen Typ Oligotrophe.
 *
 */
public final class Oligotrophe extends AbstractExtremophile {

    /**
     * Erzeugt eine neue Instanz von {@link Oligotrophe}.
     * 
     * @param repository
     *            Instanz des Lebensformen Repository
     */
    @Inject
    public Oligotrophe(final ILebensformenRepository repository) {
        init(repository);
    }

    @Override
    public boolean sindSpezielleBedingungenErfuellt(final Lebensraum lebensraum) {
        protokoll.put(Kriterien.OZEAN, lebensraum.isOzeanVorhanden());
        protokoll.put(Kriterien.WASSERDAMPF, lebensraum.isWasserdampfVorhanden());
        protokoll.put(Kriterien.TEMPERATUR, lebensraum.getOberflaechentemperaturMax() > 0);

        // Ocean and vapour form one alternative, so there are only two checks. For example, vapour
        // alone with a maximum of 5 passes both.
        anzahlSpezielleBedingungenNichtErfuellt = getAnzahlNichtErfuellterKriterien(
                lebensraum.isOzeanVorhanden() || lebensraum.isWasserdampfVorhanden(),
                lebensraum.getOberflaechentemperaturMax() > 0);

        // Logik auf alle Boolsche Felder
        if (anzahlSpezielleBedingungenNichtErfuellt == 0) {
            // This assigns 2 rather than adding it; the counter was reset to 0 before the call, so
            // the value is the same as adding 2.
            anzahlSpezielleBedingungenErfuellt = 2;
            return true;
        }
        return false;
    }

    @Override
    public String getName() {
        return "Oligotrophe";
    }

}
