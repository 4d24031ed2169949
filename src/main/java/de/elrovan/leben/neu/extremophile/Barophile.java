/*
 * Life form whose special conditions are an ocean and volcanism, both required; it registers
 * itself with the repository on construction.
 */
package de.elrovan.leben.neu.extremophile;

import com.google.inject.Inject;

import de.elrovan.leben.datenmodel.Lebensraum;
import de.elrovan.leben.neu.api.ILebensformenRepository;
import de.elrovan.leben.neu.kriterien.Kriterien;

/**
 * Klasse fr den Extremophilen Typ Barophile.
 *
 */
public final class Barophile extends AbstractExtremophile {

    /**
     * Erzeugt eine neue Instanz von {@link Barophile}.
     * 
     * @param repository
     *            Instanz des Lebenformen Repository
     */
    @Inject
    public Barophile(final ILebensformenRepository repository) {
        init(repository);
    }

    @Override
    public String getName() {
        return "Barophile";
    }

    @Override
    public boolean sindSpezielleBedingungenErfuellt(final Lebensraum lebensraum) {
        // Both values are recorded before the decision, so a failed evaluation still shows which
        // criterion was missing.
        protokoll.put(Kriterien.OZEAN, lebensraum.isOzeanVorhanden());
        protokoll.put(Kriterien.VULKANISMUS, lebensraum.isVulkanismusVorhanden());

        // For example, an ocean without volcanism gives 1 unmet and the method returns false.
        anzahlSpezielleBedingungenNichtErfuellt = getAnzahlNichtErfuellterKriterien(lebensraum.isOzeanVorhanden(),
                lebensraum.isVulkanismusVorhanden());

        // Logik auf alle Boolsche Felder
        if (anzahlSpezielleBedingungenNichtErfuellt == 0) {
            // Both conditions held, so two are credited.
            anzahlSpezielleBedingungenErfuellt += 2;
            return true;
        }
        return false;
    }

}
