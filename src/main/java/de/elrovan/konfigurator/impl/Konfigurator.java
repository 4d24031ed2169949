/*
 * Persists the program settings as a java.util.Properties XML file at a path fixed per instance,
 * mapping each KonfigurationKeys entry to a field of KonfigurationDTO. read loads the file into a
 * new DTO, filling some absent keys with defaults and throwing on others. write turns a DTO back
 * into properties and overwrites the file, first patching a few empty fields on the passed DTO.
 * getDefault supplies a complete DTO for a first start, and updateConfigurationFromOldConfFile
 * combines Hauptkonfiguration data with read, write and getDefault to keep version and update date
 * in step.
 */
package de.elrovan.konfigurator.impl;

import de.elrovan.core.Check;
import de.elrovan.datamodel.api.KoordinatenFormat;
import de.elrovan.datamodel.api.SternbildSprache;
import de.elrovan.datamodel.impl.Koordinate;
import de.elrovan.errorlogger.api.LogLevel;
import de.elrovan.konfigurator.api.HauptkonfigurationDaten;
import de.elrovan.konfigurator.api.IKonfigurator;
import de.elrovan.konfigurator.api.KonfigurationDTO;
import de.elrovan.konfigurator.api.KonfigurationKeys;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.ZoneId;
import java.util.List;
import java.util.Properties;

/**
 * Liest und schreibt die Programmkonfiguration (Version, Zeitzone, Update Info,...) als XML-Properties-Datei.
 */
public final class Konfigurator implements IKonfigurator
{
  /**
   * Fallback host name: read uses it when the stored value is empty, write uses it before storing,
   * and getDefault sets it.
   */
  public static final String DEFAULT_HOMEPAGE_HOSTNAME = "astro-tool.example";
  /**
   * Fallback port: read uses it only when the PORT key is absent, and write uses it when the DTO
   * holds 0.
   */
  public static final int DEFAULT_PORT = 9443;

  /**
   * Theme that read returns and write stores whenever the GUI_THEME value is null.
   */
  private static final String DEFAULT_THEME = "Nimbus";

  
  /**
   * Path of the XML file; every read and write opens it anew, so an instance always works on the
   * same file.
   */
  private final String konfigDatei;

  
  private Konfigurator()
  {
    this("");
  }

  /**
   * The path is kept as given; it is first touched when read or write opens it.
   */
  protected Konfigurator(final String konfigDatei)
  {
    this.konfigDatei = konfigDatei;
  }
  
  @Override
  public KonfigurationDTO read() throws IOException
  {
    // alte conf/* Dateien loeschen
    List<String> alteDateien = List.of("geodt.conf", "geooest.conf", "geoschw.conf", "georest.conf", "finsternisse.conf");
    // Runs on every read, before the XML file is opened, and removes these files from the relative
    // conf directory; the result of delete is discarded, so a file that cannot be removed does not
    // stop the read.
    for (String dateiname : alteDateien)
    { 
      File file = new File("conf" + File.separator + dateiname);
      if (file.exists())
      	file.delete();
    }
    
    // try-with-resources closes the stream on return and on exception; a missing file surfaces as
    // FileNotFoundException, and malformed XML makes loadFromXML throw
    // InvalidPropertiesFormatException, both IOExceptions.
    try (FileInputStream stream = new FileInputStream(konfigDatei))
    {
      Properties prop = new Properties();
      prop.loadFromXML(stream);

      KonfigurationDTO config = new KonfigurationDTO();

      // The longitude key takes precedence and the older combined key is consulted only when it is
      // absent; the latitude has no such fallback.
      String koordinate = prop.getProperty(KonfigurationKeys.BEOBACHTUNGSSTANDORT_LAENGENGRAD.name());
      String breitengrad = prop.getProperty(KonfigurationKeys.BEOBACHTUNGSSTANDORT_BREITENGRAD.name());
      // altes Format mit Schluessel 'BEOBACHTUNGSSTANDORT_KOORDINATE'
      if (koordinate == null)
      {
        koordinate = prop.getProperty("BEOBACHTUNGSSTANDORT_KOORDINATE");
      }
      
      // When a coordinate key is missing the setter is skipped, so the DTO keeps whatever value it
      // was constructed with.
      if (koordinate != null)
        config.setBeobachtungsortLaengengrad(new Koordinate(koordinate));
      if (breitengrad != null)
        config.setBeobachtungsortBreitengrad(new Koordinate(breitengrad));
      
      config.setBeobachtungsortLand(prop.getProperty(KonfigurationKeys.BEOBACHTUNGSSTANDORT_LAND.name()));
      config.setBeobachtungsortStadt(prop.getProperty(KonfigurationKeys.BEOBACHTUNGSSTANDORT_STADT.name()));

      config.setBildZoomAlgorithmus(prop.getProperty(KonfigurationKeys.BILD_ZOOM_ALGORITHMUS.name()));
      
      config.setBrowserpfad(prop.getProperty(KonfigurationKeys.BROWSER_PFAD.name()));
      
      config.setDatenbankName(prop.getProperty(KonfigurationKeys.DATENBANK_NAME.name()));
      // This key is required: Long.parseLong throws NumberFormatException when it is missing or
      // not a number, and the same holds for the Integer.parseInt calls on LOGFILE_GROESSE,
      // SCHRIFTGROESSE_IN_PIXEL and XMX_IN_MB below.
      String datenbankUpdateDatum = prop.getProperty(KonfigurationKeys.DATENBANK_UPDATE_DATUM.name());
      config.setDatenbankUpdateDatum(Long.parseLong(datenbankUpdateDatum));

      // Boolean.parseBoolean yields true only for "true" in any case, so a missing or misspelled
      // flag reads as false.
      config.setErgebnisseRunden(Boolean.parseBoolean(prop.getProperty(KonfigurationKeys.ERGEBNISSE_RUNDEN.name())));
      config.setFilmFensterZeigen(Boolean.parseBoolean(prop.getProperty(KonfigurationKeys.FILM_FENSTER_ZEIGEN.name())));

      config.setIntroZeigen(Boolean.parseBoolean(prop.getProperty(KonfigurationKeys.INTRO_ZEIGEN.name())));

      String koordinatenformatString = prop.getProperty(KonfigurationKeys.KOORDINATEN_FORMAT.name());
      // Enum valueOf throws NullPointerException for a missing key and IllegalArgumentException
      // for an unknown constant name; LOG_LEVEL and STERNBILD_SPRACHE behave the same way.
      config.setKoordinatenFormat(KoordinatenFormat.valueOf(koordinatenformatString));
      config.setLogFileInKb(Integer.parseInt(prop.getProperty(KonfigurationKeys.LOGFILE_GROESSE.name())));

      String logLevelString = prop.getProperty(KonfigurationKeys.LOG_LEVEL.name());
      config.setLogLevel(LogLevel.valueOf(logLevelString));

      config.setNachUpdatesSuchen(Boolean.parseBoolean(prop.getProperty(KonfigurationKeys.UPDATE_BENACHRICHTIGUNG.name())));

      String sendBenutzerstatistikString = prop.getProperty(KonfigurationKeys.ANONYME_BENUTZERSTATISTIK.name());
      // Unlike the flags above, these two read as true when their key is absent, while a present
      // but unparseable value still reads as false.
      if (sendBenutzerstatistikString == null)
      	config.setAnonymeBenutzerstatistikSenden(true); // default Wert
      else      
      	config.setAnonymeBenutzerstatistikSenden(Boolean.parseBoolean(sendBenutzerstatistikString));
      String sendWindowAccessString = prop.getProperty(KonfigurationKeys.SEND_WINDOW_ACCESS.name());
      if (sendWindowAccessString == null)
      	config.setSendWindowAccess(true); // default Wert
      else      
      	config.setSendWindowAccess(Boolean.parseBoolean(sendWindowAccessString));

      config.setSchriftgroesseInPixel(Integer.parseInt(prop.getProperty(KonfigurationKeys.SCHRIFTGROESSE_IN_PIXEL.name())));

      String sprache = prop.getProperty(KonfigurationKeys.SPRACHE.name());
      config.setSprache(sprache);

      String sternbildSprache = prop.getProperty(KonfigurationKeys.STERNBILD_SPRACHE.name());
      config.setSternbildSprache(SternbildSprache.valueOf(sternbildSprache));

      String version = prop.getProperty(KonfigurationKeys.VERSION.name());
      config.setVersion(version);

      String xmxInMB = prop.getProperty(KonfigurationKeys.XMX_IN_MB.name());
      config.setXmxInMB(Integer.parseInt(xmxInMB));
      
      String zoneIdString = prop.getProperty(KonfigurationKeys.ZONE_ID.name());
      // An absent zone leaves the DTO's value unchanged; an unknown zone id makes ZoneId.of throw
      // DateTimeException.
      if (zoneIdString != null)
      	config.setZoneId(ZoneId.of(zoneIdString));

      String zuletztAktualisiert = prop.getProperty(KonfigurationKeys.ZULETZT_AKTUALISIERT.name());
      config.setZuletztAktualisiertDatum(zuletztAktualisiert);

      String updateUrl = prop.getProperty(KonfigurationKeys.UPDATE_URL.name());
      // An empty URL, or one containing the old host string, is replaced by the current update
      // URL; the replacement lives only in the DTO until write stores it.
      if (Check.isEmpty(updateUrl) || updateUrl.contains("old-host.example"))
        updateUrl = "https://www.astro-tool.example/ps/update.txt";
      config.setUpdateUrl(updateUrl);

      String homepageHostname = prop.getProperty(KonfigurationKeys.HOMEPAGE_HOSTNAME.name());
    	if (Check.isEmpty(homepageHostname))
        config.setHomepageHostname(DEFAULT_HOMEPAGE_HOSTNAME);
    	else
        config.setHomepageHostname(homepageHostname);
      
      // A present but non-numeric PORT value throws NumberFormatException; only an absent key
      // falls back to DEFAULT_PORT.
      String port = prop.getProperty(KonfigurationKeys.PORT.name());
    	if (port != null)
    		config.setPort(Integer.parseInt(port));
    	else
        config.setPort(DEFAULT_PORT);

      String votingActive = prop.getProperty(KonfigurationKeys.VOTING_ACTIVE.name());
      // Voting defaults to true for both a missing and an empty value.
      if(votingActive == null || votingActive.isEmpty())
      	config.setVotingActive(true);
      else
      	config.setVotingActive(Boolean.parseBoolean(votingActive));
      
      String guiTheme = prop.getProperty(KonfigurationKeys.GUI_THEME.name());
      config.setGuiTheme(guiTheme);
      if (config.getGuiTheme() == null)
      	config.setGuiTheme(DEFAULT_THEME);
           
      // Both keys use getProperty defaults, so files without them read as false and an empty user
      // name.
      config.setUseFlickr(Boolean.parseBoolean(prop.getProperty(KonfigurationKeys.USE_FLICKR.name(), "false")));
      
      config.setPhtUsername(prop.getProperty(KonfigurationKeys.PHT_USERNAME.name(), ""));

      return config;
    }
  }

	
  @Override
  public void write(final KonfigurationDTO aKonfiguration) throws IOException
  {
    // All values are collected before the file is opened, so an exception while building them
    // leaves the existing file untouched. Properties is a Hashtable and rejects null values with
    // NullPointerException, so zoom algorithm, database name, language, update date and update URL
    // must be non-null.
    Properties prop = new Properties();

    // Optional location fields are omitted when null; read then skips their setters.
    if (aKonfiguration.getBeobachtungsortBreitengrad() != null)
      prop.put(KonfigurationKeys.BEOBACHTUNGSSTANDORT_BREITENGRAD.name(),
               aKonfiguration.getBeobachtungsortBreitengrad().toString());
    if (aKonfiguration.getBeobachtungsortLaengengrad() != null)
      prop.put(KonfigurationKeys.BEOBACHTUNGSSTANDORT_LAENGENGRAD.name(),
               aKonfiguration.getBeobachtungsortLaengengrad().toString());
    if (aKonfiguration.getBeobachtungsortLand() != null)
      prop.put(KonfigurationKeys.BEOBACHTUNGSSTANDORT_LAND.name(), aKonfiguration.getBeobachtungsortLand());
    if (aKonfiguration.getBeobachtungsortStadt() != null)
      prop.put(KonfigurationKeys.BEOBACHTUNGSSTANDORT_STADT.name(), aKonfiguration.getBeobachtungsortStadt());

    prop.put(KonfigurationKeys.BILD_ZOOM_ALGORITHMUS.name(), aKonfiguration.getBildZoomAlgorithmus());

    // A null browser path is stored as the text "null", and read returns that text as the path.
    if (aKonfiguration.getBrowserpfad() == null)
      prop.put(KonfigurationKeys.BROWSER_PFAD.name(), "null");
    else
      prop.put(KonfigurationKeys.BROWSER_PFAD.name(), aKonfiguration.getBrowserpfad());

    prop.put(KonfigurationKeys.DATENBANK_NAME.name(), aKonfiguration.getDatenbankName());
    prop.put(KonfigurationKeys.DATENBANK_UPDATE_DATUM.name(), Long.toString(aKonfiguration.getDatenbankUpdateDatum()));

    prop.put(KonfigurationKeys.ERGEBNISSE_RUNDEN.name(), Boolean.toString(aKonfiguration.isErgebnisseRunden()));
    prop.put(KonfigurationKeys.FILM_FENSTER_ZEIGEN.name(), Boolean.toString(aKonfiguration.isFilmFensterZeigen()));

    prop.put(KonfigurationKeys.INTRO_ZEIGEN.name(), Boolean.toString(aKonfiguration.isIntroZeigen()));

    // Format, log level and constellation language must be set, since calling name() on null
    // throws NullPointerException.
    prop.put(KonfigurationKeys.KOORDINATEN_FORMAT.name(), aKonfiguration.getKoordinatenFormat().name());
    prop.put(KonfigurationKeys.LOGFILE_GROESSE.name(), Integer.toString(aKonfiguration.getLogFileInKb()));
    prop.put(KonfigurationKeys.LOG_LEVEL.name(), aKonfiguration.getLogLevel().name());

    prop.put(KonfigurationKeys.SCHRIFTGROESSE_IN_PIXEL.name(), Integer.toString(aKonfiguration.getSchriftgroesseInPixel()));
    
    prop.put(KonfigurationKeys.SPRACHE.name(), aKonfiguration.getSprache());
    prop.put(KonfigurationKeys.STERNBILD_SPRACHE.name(), aKonfiguration.getSternbildSprache().name());

    prop.put(KonfigurationKeys.UPDATE_BENACHRICHTIGUNG.name(),
             Boolean.toString(aKonfiguration.isNachUpdatesSuchen()));

    prop.put(KonfigurationKeys.ANONYME_BENUTZERSTATISTIK.name(),
            Boolean.toString(aKonfiguration.isAnonymeBenutzerstatistikSenden()));
    prop.put(KonfigurationKeys.SEND_WINDOW_ACCESS.name(),
            Boolean.toString(aKonfiguration.isSendWindowAccess()));

    // Without this check a null version would make put throw NullPointerException; here it is
    // reported as IllegalStateException before any file access.
    if (aKonfiguration.getVersion() == null)
      throw new IllegalStateException("property Elrovan version is null");

    prop.put(KonfigurationKeys.VERSION.name(), aKonfiguration.getVersion());
    prop.put(KonfigurationKeys.XMX_IN_MB.name(), Integer.toString(aKonfiguration.getXmxInMB()));

    // The zone is optional, matching read, which leaves the zone unset when the key is missing.
    if (aKonfiguration.getZoneId() != null)
    	prop.put(KonfigurationKeys.ZONE_ID.name(), aKonfiguration.getZoneId().getId());

    prop.put(KonfigurationKeys.ZULETZT_AKTUALISIERT.name(), aKonfiguration.getZuletztAktualisiertDatum());

    prop.put(KonfigurationKeys.UPDATE_URL.name(), aKonfiguration.getUpdateUrl());

    // These defaults go into the caller's DTO as well as the file, so after write the passed
    // object holds the host name, port and user name that were stored.
    if (Check.isEmpty(aKonfiguration.getHomepageHostname()))
    	aKonfiguration.setHomepageHostname(DEFAULT_HOMEPAGE_HOSTNAME);
    prop.put(KonfigurationKeys.HOMEPAGE_HOSTNAME.name(), aKonfiguration.getHomepageHostname());
    
    // 0 counts as unset: a DTO with port 0 is updated to DEFAULT_PORT and stored that way, while
    // any other value, even a negative one, is stored as is.
    if (aKonfiguration.getPort() == 0)
    	aKonfiguration.setPort(DEFAULT_PORT);
    prop.put(KonfigurationKeys.PORT.name(), Integer.toString(aKonfiguration.getPort()));

    // Concatenation yields "true" or "false", the same text Boolean.toString gives, so read parses
    // it back unchanged.
    prop.put(KonfigurationKeys.VOTING_ACTIVE.name(), ""+aKonfiguration.isVotingActive());
    
    if (aKonfiguration.getGuiTheme() == null)
    	prop.put(KonfigurationKeys.GUI_THEME.name(), DEFAULT_THEME);
    else
    	prop.put(KonfigurationKeys.GUI_THEME.name(), aKonfiguration.getGuiTheme());
    
    prop.put(KonfigurationKeys.USE_FLICKR.name(), ""+aKonfiguration.isUseFlickr());
    if (aKonfiguration.getPhtUsername() == null) 
    	aKonfiguration.setPhtUsername("");
    prop.put(KonfigurationKeys.PHT_USERNAME.name(), aKonfiguration.getPhtUsername());
    
    // FileOutputStream creates or truncates the file, then storeToXML writes the properties as
    // UTF-8 XML with the given comment.
    try (FileOutputStream stream = new FileOutputStream(konfigDatei))
    {
        prop.storeToXML(stream, "Elrovan Konfigurationsdatei");
    }
  }


  @Override
  public boolean updateConfigurationFromOldConfFile() throws IOException
  {
  	boolean retValue = false;
  	
  	// aktualisiert die Hauptkonfiguration und uebernimmt Version und Datum
  	//   in die eigene Konfigurationsdatei
  	Hauptkonfiguration hk = new Hauptkonfiguration();
  	// retValue becomes true only when Hauptkonfiguration reports the new file and merges it; the
  	// main configuration is read either way.
  	if (hk.existsElrovanNew())
  	{
      retValue = true;
      hk.aktualisiereKonfigDateiMitNewDatei();
  	}
    // Reading after the optional merge means hd carries the merged version and date.
    hk.lesen();
    HauptkonfigurationDaten hd = hk.getDaten();
    
    File f = new File(konfigDatei);
    // An existing file is rewritten only after a merge and otherwise left as is; going through
    // read also deletes the legacy conf files.
    if (f.exists())
    {
      if (retValue)
      	// nur nach einer Aktualisierung der Hauptkonfiguration
      	//  => Konfigurationsdatei updaten, sonst nicht!
      {
        // Read, replace version and date, write back; a missing required key makes read throw
        // before anything is written.
        KonfigurationDTO ko = read();
        ko.setVersion(hd.getVersion());
        ko.setZuletztAktualisiertDatum(hd.getZuletztAktualisiert());
        write(ko);
      }
    }
    else
    {
      // f.NOT.exists
      KonfigurationDTO ko = getDefault();
      // A first start creates the file from getDefault, stamped with the main configuration's
      // version and date, whatever retValue is.
      ko.setVersion(hd.getVersion());
      ko.setZuletztAktualisiertDatum(hd.getZuletztAktualisiert());
      write(ko);
    }
    
    return retValue;
  }
	
	
  @Override
  public KonfigurationDTO getDefault()
  {
    // Every field that write needs non-null is filled here except the version, which is left to
    // the caller, as updateConfigurationFromOldConfFile shows by setting it before write.
    KonfigurationDTO configDaten = new KonfigurationDTO();

    configDaten.setBeobachtungsortBreitengrad(new Koordinate(51.3377));
    configDaten.setBeobachtungsortLaengengrad(new Koordinate(12.3768));
    configDaten.setBeobachtungsortLand("DEUTSCHLAND");
    configDaten.setBeobachtungsortStadt("Leipzig");

    configDaten.setBildZoomAlgorithmus("standard");

    configDaten.setBrowserpfad(null);

    configDaten.setDatenbankName("database");
    // Database update date is the current time in epoch milliseconds, the same long that write
    // stores and read parses.
    configDaten.setDatenbankUpdateDatum(System.currentTimeMillis());

    configDaten.setErgebnisseRunden(false);
    configDaten.setFilmFensterZeigen(true);

    configDaten.setIntroZeigen(true);

    configDaten.setKoordinatenFormat(KoordinatenFormat.STUNDEN_DEZIMAL);
    configDaten.setLogFileInKb(512);
    configDaten.setLogLevel(LogLevel.INFO);

    configDaten.setNachUpdatesSuchen(true);
    configDaten.setAnonymeBenutzerstatistikSenden(true);
    configDaten.setSendWindowAccess(true);
    configDaten.setSchriftgroesseInPixel(12);

    configDaten.setSprache("deutsch");
    configDaten.setSternbildSprache(SternbildSprache.LATEINISCH);
    configDaten.setXmxInMB(2560);
    configDaten.setZoneId(ZoneId.of("Europe/Berlin"));
    configDaten.setZuletztAktualisiertDatum("20.12.2010");
    configDaten.setUpdateUrl("https://www.astro-tool.example/ps/update.txt");
    configDaten.setHomepageHostname(DEFAULT_HOMEPAGE_HOSTNAME);
    configDaten.setPort(DEFAULT_PORT);
    configDaten.setVotingActive(true);
    configDaten.setGuiTheme(DEFAULT_THEME);
    
    configDaten.setUseFlickr(false);
    configDaten.setPhtUsername("");

    return configDaten;
  }


}
