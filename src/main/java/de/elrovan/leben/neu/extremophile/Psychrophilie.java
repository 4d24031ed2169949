/*
 * Life form that needs cold, shown by a maximum surface temperature below 20 or by cryovolcanism,
 * and water as ocean or vapour. It registers itself with the repository on construction.
 */
package de.elrovan.leben.neu.extremophile;

import com.google.inject.Inject;

import de.elrovan.leben.datenmodel.Lebensraum;
import de.elrovan.leben.neu.api.ILebensformenRepository;
import de.elrovan.leben.neu.kriterien.Kriterien;

/**
 * Klasse fr den Extremophilen Typ Psychrophilie.
 *
 */
public final class Psychrophilie extends AbstractExtremophile {

    /**
     * Erzeugt eine neue Instanz von {@link Psychrophilie}.
     * 
     * @param repository
     *            Instanz des Lebensformen Repository
     */
    @Inject
    public Psychrophilie(final ILebensformenRepository repository) {
        init(repository);
    }

    @Override
    public boolean sindSpezielleBedingungenErfuellt(final Lebensraum lebensraum) {
        // The protocol records temperature and cryovolcanism separately, while the check accepts
        // either of them.
        protokoll.put(Kriterien.TEMPERATUR, lebensraum.getOberflaechentemperaturMax() < 20);
        protokoll.put(Kriterien.KRYOVULKANISMUS, lebensraum.isKryovulkanismusVorhanden());
        protokoll.put(Kriterien.WASSERDAMPF, lebensraum.isWasserdampfVorhanden());
        protokoll.put(Kriterien.OZEAN, lebensraum.isOzeanVorhanden());

        // Two grouped alternatives are checked. For example, a maximum of 30 with cryovolcanism
        // and an ocean passes both, even though the protocol shows TEMPERATUR as false.
        anzahlSpezielleBedingungenNichtErfuellt = getAnzahlNichtErfuellterKriterien(
                lebensraum.getOberflaechentemperaturMax() < 20
                        || lebensraum.isKryovulkanismusVorhanden(),
                lebensraum.isOzeanVorhanden() || lebensraum.isWasserdampfVorhanden());

        if (anzahlSpezielleBedingungenNichtErfuellt == 0) {
            // Both groups held, so two conditions are credited.
            anzahlSpezielleBedingungenErfuellt += 2;
            return true;
        }
        return false;
    }

    @Override
    public String getName() {
        return "Psychrophilie";
    }

}
