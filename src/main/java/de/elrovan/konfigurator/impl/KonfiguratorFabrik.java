/*
 * Static factory for configurator objects: each call builds a new instance, and the no-argument
 * getKonfigurator picks the path set by init, or the global conf file when init was never called
 * or was given null.
 */
package de.elrovan.konfigurator.impl;

import de.elrovan.konfigurator.api.IDatenbankkonfiguration;
import de.elrovan.konfigurator.api.IKonfigurator;

import java.io.File;

public final class KonfiguratorFabrik
{
  public static final String KONFIG_DATEI_GLOBAL = "conf" + File.separator + "globalConfig.xml";

  private static String eigeneKonfigDatei;

  private KonfiguratorFabrik()
  {
    // Fabrik
  }

  public static void init(String eigeneKonfigDatei)
  {
    KonfiguratorFabrik.eigeneKonfigDatei = eigeneKonfigDatei;
  }

  public static IKonfigurator getKonfigurator(String konfigDatei)
  {
    return new Konfigurator(konfigDatei);
  }

  /**
   * eigeneKonfigDatei is read at call time, so instances created before init keep the global path
   * while later ones use the new one.
   */
  public static IKonfigurator getKonfigurator()
  {
    if (eigeneKonfigDatei != null)
      return new Konfigurator(eigeneKonfigDatei);
    else
      return new Konfigurator(KONFIG_DATEI_GLOBAL);
  }

  public static Hauptkonfiguration getHauptkonfiguration()
  {
    return new Hauptkonfiguration();
  }
  
  public static Hauptkonfiguration getHauptkonfiguration(File aquarellKonfigDatei)
  {
    return new Hauptkonfiguration(aquarellKonfigDatei);
  }

	public static IDatenbankkonfiguration getDatenbankkonfiguration()
	{
		return new Datenbankkonfiguration();
	}

	public static IDatenbankkonfiguration getDatenbankkonfiguration(File aDatenbankDatei)
	{
		return new Datenbankkonfiguration(aDatenbankDatei);
	}
  
}
