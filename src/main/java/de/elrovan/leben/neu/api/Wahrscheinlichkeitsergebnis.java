package de.elrovan.leben.neu.api;

import de.elrovan.leben.datenmodel.Lebensraum;
import de.elrovan.leben.neu.kriterien.Kriterien;

import java.util.Map;

/**
 * Klasse, die das Ergebnis der Wahrscheinlichkeitsrechnung beinhaltet.
 *
 */
public final class Wahrscheinlichkeitsergebnis {

    /**
     * A plain mutable holder filled by AbstractExtremophile.bewerteLebensraum; all fields stay
     * null, false or zero until set.
     */
    private Lebensform lebensform;
    private Lebensraum lebensraum;
    private boolean istLebenMoeglich;
    /**
     * Stays 0.0 whenever istLebenMoeglich is false, because the rate is only computed after both
     * the general and special checks pass.
     */
    private double wahrscheinlichkeit;
    /**
     * Holds the same map object the evaluating life form worked on, not a copy.
     */
    private Map<Kriterien, Boolean> protokoll; // TODO: protokoll nicht mute?

    /**
     * @return the istLebenMoeglich
     */
    public boolean isIstLebenMoeglich() {
        return istLebenMoeglich;
    }

    /**
     * @param istLebenMoeglich
     *            the istLebenMoeglich to set
     */
    public void setIstLebenMoeglich(final boolean istLebenMoeglich) {
        this.istLebenMoeglich = istLebenMoeglich;
    }

    /**
     * @return the lebensform
     */
    public Lebensform getLebensform() {
        return lebensform;
    }

    /**
     * @param lebensform
     *            the lebensform to set
     */
    public void setLebensform(final Lebensform lebensform) {
        this.lebensform = lebensform;
    }

    /**
     * @return the lebensraum
     */
    public Lebensraum getLebensraum() {
        return lebensraum;
    }

    /**
     * @param lebensraum
     *            the lebensraum to set
     */
    public void setLebensraum(final Lebensraum lebensraum) {
        this.lebensraum = lebensraum;
    }

    /**
     * @return the protokoll
     */
    public Map<Kriterien, Boolean> getProtokoll() {
        return protokoll;
    }

    /**
     * @param protokoll
     *            the protokoll to set
     */
    public void setProtokoll(final Map<Kriterien, Boolean> protokoll) {
        this.protokoll = protokoll;
    }

    /**
     * @return the wahrscheinlichkeit
     */
    public double getWahrscheinlichkeit() {
        return wahrscheinlichkeit;
    }

    /**
     * @param wahrscheinlichkeit
     *            the wahrscheinlichkeit to set
     */
    public void setWahrscheinlichkeit(final double wahrscheinlichkeit) {
        this.wahrscheinlichkeit = wahrscheinlichkeit;
    }

}
