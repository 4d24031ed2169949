/*
 * Life form whose special conditions need volcanism, an atmosphere, sulfur and water vapour all to
 * be present. It registers itself with the shared repository when Guice constructs it.
 */
package de.elrovan.leben.neu.extremophile;

import com.google.inject.Inject;

import de.elrovan.leben.datenmodel.Lebensraum;
import de.elrovan.leben.neu.api.ILebensformenRepository;
import de.elrovan.leben.neu.kriterien.Kriterien;

/**
 * Klasse fr den Extremophilen Typ Acidophilie.
 *
 */
public final class Acidophilie extends AbstractExtremophile {

    /**
     * Erzeugt eine neue Instanz von {@link Acidophilie}.
     * 
     * @param repository
     *            Instanz des Lebensformen Repository
     */
    @Inject
    public Acidophilie(final ILebensformenRepository repository) {
        // Registers itself through the base class; Guice passes in the shared singleton
        // repository.
        init(repository);
    }

    @Override
    public boolean sindSpezielleBedingungenErfuellt(final Lebensraum lebensraum) {

        // All four values are recorded even when some fail, so the protocol shows which ones were
        // missing.
        protokoll.put(Kriterien.VULKANISMUS, lebensraum.isVulkanismusVorhanden());
        protokoll.put(Kriterien.ATMOSPHAERE, lebensraum.isAtmosphaereVorhanden());
        protokoll.put(Kriterien.SCHWEFEL, lebensraum.isSchwefelVorhanden());
        protokoll.put(Kriterien.WASSERDAMPF, lebensraum.isWasserdampfVorhanden());

        // Counts the absent conditions; a single absence makes the form impossible, however many
        // of the others hold.
        anzahlSpezielleBedingungenNichtErfuellt = getAnzahlNichtErfuellterKriterien(//
                lebensraum.isVulkanismusVorhanden(), lebensraum.isAtmosphaereVorhanden(), lebensraum
                        .isSchwefelVorhanden(), lebensraum.isWasserdampfVorhanden());

        // Logik auf alle Boolsche Felder
        if (anzahlSpezielleBedingungenNichtErfuellt == 0) {
            // All four held, so four met conditions are credited to the probability calculation.
            anzahlSpezielleBedingungenErfuellt += 4;
            return true;
        }
        return false;
    }

    @Override
    public String getName() {
        return "Acidophilie";
    }

}
