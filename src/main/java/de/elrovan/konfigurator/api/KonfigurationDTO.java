/*
 * Holds the program settings as a mutable bean: one private field per setting, a plain getter and
 * setter for each, one derived browser-path check and a toString that lists every field. No
 * constructor is declared, so a new instance starts with null objects, zero numbers and false
 * flags until setters fill it. Setters store values as given, with no checks. Because equals and
 * hashCode are not overridden, two instances with identical settings are still unequal.
 * IKonfigurator reads, writes and returns its configurations as instances of this class.
 */
package de.elrovan.konfigurator.api;

import de.elrovan.datamodel.api.IKoordinate;
import de.elrovan.datamodel.api.KoordinatenFormat;
import de.elrovan.datamodel.api.SternbildSprache;
import de.elrovan.errorlogger.api.LogLevel;

import java.time.ZoneId;

/**
 * Die Konfiguration des Planetensucheprogramms.
 */
public final class KonfigurationDTO {

    /**
     * Kept as a plain string; this class never parses or compares versions.
     */
    private String version;

    /**
     * A string rather than a date type; its format is neither parsed nor validated here.
     */
    private String zuletztAktualisiertDatum;

    private String sprache;

    /**
     * May hold null, an empty string or the text "null"; isStandardBrowser treats all three alike.
     */
    private String browserpfad;

    /**
     * Null until set; no fallback to the system default zone happens here.
     */
    private ZoneId zoneId;

    private String beobachtungsortLand;

    private String beobachtungsortStadt;

    /**
     * The setter stores the caller's object itself, so changes to a mutable implementation would
     * show through this field.
     */
    private IKoordinate beobachtungsortLaengengrad;

    private IKoordinate beobachtungsortBreitengrad;

    private KoordinatenFormat koordinatenFormat;

    /**
     * Any int is accepted, zero and negatives included, since the setter checks nothing.
     */
    private int logFileInKb;

    /**
     * Stays 0 when never set; no lower or upper bound is enforced.
     */
    private int xmxInMB;

    /**
     * No range check; 0 is kept as is when the setter is never called.
     */
    private int schriftgroesseInPixel;

    private boolean nachUpdatesSuchen;

    private boolean anonymeBenutzerstatistikSenden;

    private boolean sendWindowAccess;

    /**
     * Entscheidet, ob die Ergebnisse gerundet oder so exakt wie möglich berechnet werden.
     */
    private boolean ergebnisseRunden;

    private boolean filmFensterZeigen;

    private boolean introZeigen;

    private SternbildSprache sternbildSprache;

    /**
     * A long with no unit fixed by this class; it stays 0 until set.
     */
    private long datenbankUpdateDatum;

    private String datenbankName;

    private String bildZoomAlgorithmus;

    /**
     * Null until set, like every other object-typed field.
     */
    private LogLevel logLevel;

    private String updateUrl;

    private String homepageHostname;

    /**
     * Defaults to 0 and is not checked against the 0 to 65535 port range.
     */
    private int port;

    private boolean votingActive;

    private String guiTheme;

    private boolean useFlickr;

    /**
     * Included in toString, so it appears in any text built from this object.
     */
    private String phtUsername;

    public void setPhtUsername(String phtUsername) {
        this.phtUsername = phtUsername;
    }

    public String getPhtUsername() {
        return this.phtUsername;
    }

    public void setHomepageHostname(String homepageHostname) {
        this.homepageHostname = homepageHostname;
    }

    public String getHomepageHostname() {
        return this.homepageHostname;
    }

    public boolean isUseFlickr() {
        return this.useFlickr;
    }

    public void setUseFlickr(boolean useFlickr) {
        this.useFlickr = useFlickr;
    }

    public void setGuiTheme(String guiTheme) {
        this.guiTheme = guiTheme;
    }

    public String getGuiTheme() {
        return this.guiTheme;
    }

    public void setVotingActive(boolean votingActive) {
        this.votingActive = votingActive;
    }

    public boolean isVotingActive() {
        return this.votingActive;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public void setAnonymeBenutzerstatistikSenden(boolean anonymeBenutzerstatistikSenden) {
        this.anonymeBenutzerstatistikSenden = anonymeBenutzerstatistikSenden;
    }

    public boolean isAnonymeBenutzerstatistikSenden() {
        return anonymeBenutzerstatistikSenden;
    }

    public String getBeobachtungsortLand() {
        return beobachtungsortLand;
    }

    public void setBeobachtungsortLand(String beobachtungsortLand) {
        this.beobachtungsortLand = beobachtungsortLand;
    }

    public String getBeobachtungsortStadt() {
        return beobachtungsortStadt;
    }

    public void setBeobachtungsortStadt(String beobachtungsortStadt) {
        this.beobachtungsortStadt = beobachtungsortStadt;
    }

    public String getBildZoomAlgorithmus() {
        return bildZoomAlgorithmus;
    }

    public void setBildZoomAlgorithmus(String bildZoomAlgorithmus) {
        this.bildZoomAlgorithmus = bildZoomAlgorithmus;
    }

    /**
     * Returns true for three values: null, the empty string and the four-letter text "null".
     * Whitespace is not trimmed, so a value of " " counts as a custom path and yields false. Any
     * other non-empty text, for example "/usr/bin/browser", also yields false.
     */
    public boolean isStandardBrowser() {
        return browserpfad == null || "".equals(browserpfad) || "null".equals(browserpfad);
    }

    /**
     * Returns the raw field, possibly null or the text "null"; test isStandardBrowser before using
     * it as a path.
     */
    public String getBrowserpfad() {
        return browserpfad;
    }

    /**
     * Stores the value unchanged; setting "" or "null" makes isStandardBrowser return true.
     */
    public void setBrowserpfad(String browserpfad) {
        this.browserpfad = browserpfad;
    }

    public String getDatenbankName() {
        return datenbankName;
    }

    public void setDatenbankName(String datenbankName) {
        this.datenbankName = datenbankName;
    }

    /**
     * Returns 0 when the setter was never called.
     */
    public long getDatenbankUpdateDatum() {
        return datenbankUpdateDatum;
    }

    public void setDatenbankUpdateDatum(long datenbankUpdateDatum) {
        this.datenbankUpdateDatum = datenbankUpdateDatum;
    }

    public int getSchriftgroesseInPixel() {
        return schriftgroesseInPixel;
    }

    public void setSchriftgroesseInPixel(int schriftgroesseInPixel) {
        this.schriftgroesseInPixel = schriftgroesseInPixel;
    }

    public boolean isErgebnisseRunden() {
        return ergebnisseRunden;
    }

    public void setErgebnisseRunden(boolean ergebnisseRunden) {
        this.ergebnisseRunden = ergebnisseRunden;
    }

    public boolean isFilmFensterZeigen() {
        return filmFensterZeigen;
    }

    public void setFilmFensterZeigen(boolean filmFensterZeigen) {
        this.filmFensterZeigen = filmFensterZeigen;
    }

    public boolean isIntroZeigen() {
        return introZeigen;
    }

    public void setIntroZeigen(boolean introZeigen) {
        this.introZeigen = introZeigen;
    }

    public KoordinatenFormat getKoordinatenFormat() {
        return koordinatenFormat;
    }

    public void setKoordinatenFormat(KoordinatenFormat koordinatenFormat) {
        this.koordinatenFormat = koordinatenFormat;
    }

    public int getLogFileInKb() {
        return logFileInKb;
    }

    public void setLogFileInKb(int logFileInKb) {
        this.logFileInKb = logFileInKb;
    }

    public LogLevel getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    public boolean isNachUpdatesSuchen() {
        return nachUpdatesSuchen;
    }

    public void setNachUpdatesSuchen(boolean nachUpdatesSuchen) {
        this.nachUpdatesSuchen = nachUpdatesSuchen;
    }

    /**
     * Returns null until setSprache is called; no default language is applied.
     */
    public String getSprache() {
        return sprache;
    }

    public void setSprache(String sprache) {
        this.sprache = sprache;
    }

    public SternbildSprache getSternbildSprache() {
        return sternbildSprache;
    }

    public void setSternbildSprache(SternbildSprache sternbildSprache) {
        this.sternbildSprache = sternbildSprache;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getXmxInMB() {
        return xmxInMB;
    }

    public void setXmxInMB(int xmxInMB) {
        this.xmxInMB = xmxInMB;
    }

    /**
     * May return null; callers must handle the unset case themselves.
     */
    public ZoneId getZoneId() {
        return zoneId;
    }

    public void setZoneId(ZoneId zoneId) {
        this.zoneId = zoneId;
    }

    public String getZuletztAktualisiertDatum() {
        return zuletztAktualisiertDatum;
    }

    public void setZuletztAktualisiertDatum(String zuletztAktualisiertDatum) {
        this.zuletztAktualisiertDatum = zuletztAktualisiertDatum;
    }

    /**
     * Returns 0 when no port was configured.
     */
    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public boolean isSendWindowAccess() {
        return sendWindowAccess;
    }

    public void setSendWindowAccess(boolean sendWindowAccess) {
        this.sendWindowAccess = sendWindowAccess;
    }

    /**
     * May return null until a coordinate is set.
     */
    public IKoordinate getBeobachtungsortLaengengrad() {
        return beobachtungsortLaengengrad;
    }

    public void setBeobachtungsortLaengengrad(IKoordinate beobachtungsortLaengengrad) {
        this.beobachtungsortLaengengrad = beobachtungsortLaengengrad;
    }

    /**
     * May return null until a coordinate is set, as with the longitude.
     */
    public IKoordinate getBeobachtungsortBreitengrad() {
        return beobachtungsortBreitengrad;
    }

    public void setBeobachtungsortBreitengrad(IKoordinate beobachtungsortBreitengrad) {
        this.beobachtungsortBreitengrad = beobachtungsortBreitengrad;
    }

    @Override
    public String toString() {
        // Concatenates every field in declaration order. A null field prints as "null", so a null
        // browser path and the text "null" look identical in the output. Coordinates and enums
        // print via their own toString. The user name in phtUsername is included in full.
        return "KonfigurationDTO{" +
                "version=" + version +
                ", zuletztAktualisiertDatum=" + zuletztAktualisiertDatum +
                ", sprache=" + sprache +
                ", browserpfad=" + browserpfad +
                ", zoneId=" + zoneId +
                ", beobachtungsortLand=" + beobachtungsortLand +
                ", beobachtungsortStadt=" + beobachtungsortStadt +
                ", beobachtungsortLaengengrad=" + beobachtungsortLaengengrad +
                ", beobachtungsortBreitengrad=" + beobachtungsortBreitengrad +
                ", koordinatenFormat=" + koordinatenFormat +
                ", logFileInKb=" + logFileInKb +
                ", xmxInMB=" + xmxInMB +
                ", schriftgroesseInPixel=" + schriftgroesseInPixel +
                ", nachUpdatesSuchen=" + nachUpdatesSuchen +
                ", anonymeBenutzerstatistikSenden=" + anonymeBenutzerstatistikSenden +
                ", sendWindowAccess=" + sendWindowAccess +
                ", ergebnisseRunden=" + ergebnisseRunden +
                ", filmFensterZeigen=" + filmFensterZeigen +
                ", introZeigen=" + introZeigen +
                ", sternbildSprache=" + sternbildSprache +
                ", datenbankUpdateDatum=" + datenbankUpdateDatum +
                ", datenbankName=" + datenbankName +
                ", bildZoomAlgorithmus=" + bildZoomAlgorithmus +
                ", logLevel=" + logLevel +
                ", updateUrl=" + updateUrl +
                ", homepageHostname=" + homepageHostname +
                ", port=" + port +
                ", votingActive=" + votingActive +
                ", guiTheme=" + guiTheme +
                ", useFlickr=" + useFlickr +
                ", phtUsername=" + phtUsername +
                '}';
    }

}
