package de.elrovan.leben.neu.extremophile;

import com.google.inject.Inject;

import de.elrovan.leben.datenmodel.Lebensraum;
import de.elrovan.leben.neu.api.ILebensformenRepository;
import de.elrovan.leben.neu.kriterien.Kriterien;

/**
 * Klasse fr den Extremophilen Typ Radiophile.
 *
 */
public final class Radiophile extends AbstractExtremophile {

    /**
     * Erzeugt eine neue Instanz von {@link Radiophile}.
     * 
     * @param repository
     *            Instanz des Lebensformen Repository
     */
    @Inject
    public Radiophile(final ILebensformenRepository repository) {
        init(repository);
    }

    @Override
    public boolean sindSpezielleBedingungenErfuellt(final Lebensraum lebensraum) {
        // The protocol stores the negation: true means atmosphere or magnetic field is absent.
        protokoll.put(Kriterien.ATMOSPHAERE, !lebensraum.isAtmosphaereVorhanden());
        protokoll.put(Kriterien.MAGNETFELD, !lebensraum.isMagnetfeldVorhanden());

        // erfuellt, wenn Atmosphaere oder Magnetfeld fehlt
        anzahlSpezielleBedingungenNichtErfuellt = getAnzahlNichtErfuellterKriterien(//
                !lebensraum.isAtmosphaereVorhanden() || !lebensraum.isMagnetfeldVorhanden());

        // Logik auf alle Boolsche Felder
        if (anzahlSpezielleBedingungenNichtErfuellt == 0) {
            // Adds one fulfilled condition.
            anzahlSpezielleBedingungenErfuellt++;
            return true;
        }
        return false;
    }

    @Override
    public String getName() {
        return "Radiophile";
    }

}
