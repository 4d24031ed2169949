/*
 * Life form whose special conditions are an atmosphere and water vapour, both required; it
 * registers itself with the repository on construction.
 */
package de.elrovan.leben.neu.extremophile;

import com.google.inject.Inject;

import de.elrovan.leben.datenmodel.Lebensraum;
import de.elrovan.leben.neu.api.ILebensformenRepository;
import de.elrovan.leben.neu.kriterien.Kriterien;

/**
 * Klasse fr den Extremophilen Typ Alkaliphile.
 *
 */
public final class Alkaliphilie extends AbstractExtremophile {

    /**
     * Erzeugt eine neue Instanz von {@link Alkaliphilie}.
     * 
     * @param repository
     *            Instanz des Lebensformen Repository
     */
    @Inject
    public Alkaliphilie(final ILebensformenRepository repository) {
        init(repository);
    }

    @Override
    public boolean sindSpezielleBedingungenErfuellt(final Lebensraum lebensraum) {

        // Both values are recorded before the check, so the protocol also shows the criteria that
        // failed.
        protokoll.put(Kriterien.ATMOSPHAERE, lebensraum.isAtmosphaereVorhanden());
        protokoll.put(Kriterien.WASSERDAMPF, lebensraum.isWasserdampfVorhanden());

        // For example, an atmosphere without water vapour gives 1 unmet, so the method returns
        // false and credits nothing.
        anzahlSpezielleBedingungenNichtErfuellt = getAnzahlNichtErfuellterKriterien(//
                lebensraum.isAtmosphaereVorhanden(), lebensraum.isWasserdampfVorhanden());

        // Logik auf alle Boolsche Felder
        if (anzahlSpezielleBedingungenNichtErfuellt == 0) {
            // Both conditions held, so two are credited.
            anzahlSpezielleBedingungenErfuellt += 2;
            return true;
        }
        return false;
    }

    @Override
    public String getName() {
        return "Alkaliphilie";
    }

}
