/*
 * Life form that passes if any of three scenarios holds, tested in the fixed order hot water
 * planet, geysers, black smokers. The first match decides how many conditions are credited: 4, 5
 * or 3. Each scenario helper records its criteria in the protocol before it evaluates, so later
 * helpers overwrite shared keys such as SCHWEFEL and VULKANISMUS. The protocol therefore reflects
 * every scenario tried up to the first match.
 */
package de.elrovan.leben.neu.extremophile;

import com.google.inject.Inject;

import de.elrovan.leben.datenmodel.Lebensraum;
import de.elrovan.leben.neu.api.ILebensformenRepository;
import de.elrovan.leben.neu.kriterien.Kriterien;

/**
 * Klasse fr den Extremophilen Typ Thermophile.
 *
 */
public final class Thermophile extends AbstractExtremophile {

    /**
     * Erzeugt eine neue Instanz von {@link Thermophile}.
     * 
     * @param repository
     *            Instanz des Lebensformen Repository
     */
    @Inject
    public Thermophile(final ILebensformenRepository repository) {
        init(repository);
    }

    @Override
    public boolean sindSpezielleBedingungenErfuellt(final Lebensraum lebensraum) {
        // Order matters: a habitat that meets both the hot water planet and the geyser conditions
        // is credited 4, not 5, because the first match returns.
        if (istHeisserWasserplanet(lebensraum)) {
            anzahlSpezielleBedingungenErfuellt += 4;
            return true;
        } else if (sindGeysireMoeglich(lebensraum)) {
            anzahlSpezielleBedingungenErfuellt += 5;
            return true;
        } else if (sindSchwarzeRaucherMoeglich(lebensraum)) {
            anzahlSpezielleBedingungenErfuellt += 3;
            return true;
        }
        // No scenario matched, so three unmet conditions are recorded; the base class ignores the
        // counters when this method returns false.
        anzahlSpezielleBedingungenNichtErfuellt += 3;
        return false;
    }

    /**
     * Hot water planet: needs an atmosphere, water vapour, sulfur, and a minimum temperature of at
     * least 45 with a maximum below 150. For example, 50 to 120 passes and 40 to 120 fails.
     */
    private boolean istHeisserWasserplanet(final Lebensraum lebensraum) {
        // Both temperature bounds are combined into one protocol entry; the atmosphere check is
        // not recorded here.
        protokoll.put(Kriterien.TEMPERATUR,
                lebensraum.getOberflaechentemperaturMax() < 150
                        && lebensraum.getOberflaechentemperaturMin() >= 45);
        protokoll.put(Kriterien.WASSERDAMPF, lebensraum.isWasserdampfVorhanden());
        protokoll.put(Kriterien.SCHWEFEL, lebensraum.isSchwefelVorhanden());

        return lebensraum.isAtmosphaereVorhanden() && lebensraum.isWasserdampfVorhanden()
                && lebensraum.getOberflaechentemperaturMin() >= 45
                && lebensraum.getOberflaechentemperaturMax() < 150
                && lebensraum.isSchwefelVorhanden();
    }

    /**
     * Black smokers: needs volcanism, an ocean and sulfur, with no atmosphere or temperature
     * condition.
     */
    private boolean sindSchwarzeRaucherMoeglich(final Lebensraum lebensraum) {

        protokoll.put(Kriterien.VULKANISMUS, lebensraum.isVulkanismusVorhanden());
        protokoll.put(Kriterien.OZEAN, lebensraum.isOzeanVorhanden());
        protokoll.put(Kriterien.SCHWEFEL, lebensraum.isSchwefelVorhanden());

        return lebensraum.isVulkanismusVorhanden() && lebensraum.isOzeanVorhanden()
                && lebensraum.isSchwefelVorhanden();
    }

    /**
     * Geysers: needs volcanism, an atmosphere, water vapour and sulfur, with no temperature limit.
     */
    private boolean sindGeysireMoeglich(final Lebensraum lebensraum) {

        protokoll.put(Kriterien.VULKANISMUS, lebensraum.isVulkanismusVorhanden());
        protokoll.put(Kriterien.ATMOSPHAERE, lebensraum.isAtmosphaereVorhanden());
        protokoll.put(Kriterien.WASSERDAMPF, lebensraum.isWasserdampfVorhanden());
        protokoll.put(Kriterien.SCHWEFEL, lebensraum.isSchwefelVorhanden());

        return lebensraum.isVulkanismusVorhanden() && lebensraum.isAtmosphaereVorhanden()
                && lebensraum.isWasserdampfVorhanden() && lebensraum.isSchwefelVorhanden();
    }

    @Override
    public String getName() {
        return "Thermophile";
    }

}
