/*
 * Carries the general settings between the settings service and the settings panel. These are the
 * rounding flag, coordinate format, time zone, country, town, observer longitude and latitude,
 * constellation-name language, and the voting and Flickr switches. It is a plain mutable holder
 * with no checks: every object field starts as null and every boolean starts false until a setter
 * runs. The service fills it from the stored configuration and copies it back, while the panel
 * builds a fresh one from its controls.
 */
package de.elrovan.hauptprogramm.konfiguration.fachlich;

import de.elrovan.datamodel.api.IKoordinate;
import de.elrovan.datamodel.api.KoordinatenFormat;
import de.elrovan.datamodel.api.SternbildSprache;

import java.time.ZoneId;
import java.util.List;

/**
 * Dto für die bestehende Konfiguration.
 *
 *
 */
public final class FachlichAllgemeinDto
{
    /**
     * True when results are to be rounded; the service maps it to and from the stored
     * ergebnisseRunden setting.
     */
    private boolean             zahlenRunden;

    /**
     * Das Koordinatenformat.
     */
    private KoordinatenFormat   koordinatenFormat;

    /**
     * Time zone of the observing place; null means none is set, and the panel's setzeDaten then
     * leaves its zone selection unchanged.
     */
    private ZoneId              zoneId;

    /**
     * Country and town are free text as typed in the panel; nothing in this class validates them.
     */
    private String              land;

    private String              ort;

    /**
     * Towns for the chosen country; the setter keeps the given reference and the getter returns
     * that same list, so a caller's later changes to it show up here.
     */
    private List<String>        oerterFuerLand;

    /**
     * Der Längengrad des Beobachtungsortes
     */
    private IKoordinate         laengengrad;

    /**
     * Der Breitengrad des Beobachtungsortes
     */
    private IKoordinate         breitengrad;

    /**
     * Language for constellation names; the panel's setzeDaten dereferences it, so it must be
     * non-null before the DTO is shown.
     */
    private SternbildSprache    sternbildSprache;

    /**
     * Voting and Flickr switches are passed through unchanged between panel and stored
     * configuration.
     */
    private boolean             votingActive;

    private boolean             useFlickr;

    /**
     * @param pUseFlickr
     *            the useFlickr to set
     */
    public void setUseFlickr(final boolean pUseFlickr)
    {
        this.useFlickr = pUseFlickr;
    }

    /**
     * @return the useFlickr
     */
    public boolean isUseFlickr()
    {
        return useFlickr;
    }

    /**
     * @return the votingActive
     */
    public boolean isVotingActive()
    {
        return votingActive;
    }

    /**
     * @param pVotingActive
     *            the votingActive to set
     */
    public void setVotingActive(final boolean pVotingActive)
    {
        this.votingActive = pVotingActive;
    }

    /**
     * @return das gewählte Koordinatenformat
     */
    public KoordinatenFormat getKoordinatenFormat()
    {
        return koordinatenFormat;
    }

    public void setKoordinatenFormat(final KoordinatenFormat pKoordinatenFormat)
    {
        this.koordinatenFormat = pKoordinatenFormat;
    }

    /**
     * @return das gewählte Land
     */
    public String getLand()
    {
        return land;
    }

    public void setLand(final String pLand)
    {
        this.land = pLand;
    }

    /**
     * @return die gewählte Stadt
     */
    public String getOrt()
    {
        return ort;
    }

    public void setOrt(final String pOrt)
    {
        this.ort = pOrt;
    }

    /**
     * @return Flag, ob Ergebnisse gerundet werden sollen.
     */
    public boolean isZahlenRunden()
    {
        return zahlenRunden;
    }

    public void setZahlenRunden(final boolean pZahlenRunden)
    {
        this.zahlenRunden = pZahlenRunden;
    }

    /**
     * @return Gibt die möglichen Städte für das gewhählte Land zurück.
     */
    public List<String> getOerterFuerLand()
    {
        return oerterFuerLand;
    }

    public ZoneId getZoneId()
    {
        return zoneId;
    }

    public void setZoneId(final ZoneId pZoneId)
    {
        this.zoneId = pZoneId;
    }

    public IKoordinate getLaengengrad()
    {
        return laengengrad;
    }

    public void setLaengengrad(final IKoordinate pLaengengrad)
    {
        this.laengengrad = pLaengengrad;
    }

    public IKoordinate getBreitengrad()
    {
        return breitengrad;
    }

    public void setBreitengrad(final IKoordinate pBreitengrad)
    {
        this.breitengrad = pBreitengrad;
    }

    public SternbildSprache getSternbildSprache()
    {
        return sternbildSprache;
    }

    public void setSternbildSprache(final SternbildSprache pSternbildSprache)
    {
        this.sternbildSprache = pSternbildSprache;
    }

    /**
     * @param pOerterFuerLand
     *            the oerterFuerLand to set
     */
    public void setOerterFuerLand(final List<String> pOerterFuerLand)
    {
        this.oerterFuerLand = pOerterFuerLand;
    }

}
