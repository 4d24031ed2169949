/*
 * Fills the gaps in one IElrovanObjekt with values from another. The name sets of both objects are
 * joined first. After that, each property is copied from the source only when the source has a
 * known value and the target's value is unknown, so values already in the target are kept. The
 * target is changed in place and returned. Setters that can throw SQLException are guarded one by
 * one, so a failing property is logged as a warning and the rest of the merge still runs.
 */
package de.elrovan.datamodel.helfer;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.errorlogger.api.ILogging;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

/**
 * A final class with only static methods and no fields, so no state is kept between calls to
 * merge.
 */
public final class ElrovanObjektMerger
{
	/**
	 * Every single-property helper below follows this rule: copy only if the source is known and
	 * the target is unknown. For example, if the source holds 4.8 and the target is unknown, the
	 * target gets 4.8. If both are known, the target keeps its own value. If the source is
	 * unknown, nothing happens.
	 */
	private static void mergeAbsoluteHelligkeit (final IElrovanObjekt quelle, final IElrovanObjekt ziel)
	{
		if ( !quelle.isAbsoluteHelligkeitUnbekannt () && ziel.isAbsoluteHelligkeitUnbekannt () )
		{
			ziel.setAbsoluteHelligkeit (quelle.getAbsoluteHelligkeit ());
		}
	}

	private static void mergeAlbedo (final IElrovanObjekt quelle, final IElrovanObjekt ziel)
	{
		if ( !quelle.isAlbedoUnbekannt () && ziel.isAlbedoUnbekannt () )
		{
			ziel.setAlbedo (quelle.getAlbedo ());
		}
	}

	private static void mergeAlter (final IElrovanObjekt quelle, final IElrovanObjekt ziel)
	{
		if ( !quelle.isAlterInMrdJahreUnbekannt () && ziel.isAlterInMrdJahreUnbekannt () )
		{
			ziel.setAlterInMrdJahre (quelle.getAlterInMrdJahre ());
		}
	}

	private static void mergeBV (final IElrovanObjekt quelle, final IElrovanObjekt ziel)
	{
		if ( !quelle.isBVUnbekannt () && ziel.isBVUnbekannt () )
		{
			ziel.setBV (quelle.getBV ());
		}
	}

	private static void mergeDECL (final IElrovanObjekt quelle, final IElrovanObjekt ziel)
	{
		if ( !quelle.isDeclUnbekannt () && ziel.isDeclUnbekannt () )
		{
			ziel.setDECL (quelle.getDECL ());
		}
	}

	private static void mergeDurchmesser (final IElrovanObjekt quelle, final IElrovanObjekt ziel)
	{
		if ( !quelle.isDurchmesserUnbekannt () && ziel.isDurchmesserUnbekannt () )
		{
			ziel.setDurchmesser (quelle.getDurchmesser ());
		}
	}

	/**
	 * Unlike the other helpers, this one has no unknown flag to check and decides by whether the
	 * discoverer name list is empty.
	 */
	private static void mergeEntdecker (final IElrovanObjekt quelle, final IElrovanObjekt ziel)
	{
		// Only the name list's emptiness is tested. The Fachgebiete value is then copied in the
		// same step, so the two discoverer values always come from the same object.
		if ( !quelle.getEntdeckerMitNachnamenVornamen ().isEmpty () && ziel.getEntdeckerMitNachnamenVornamen ().isEmpty () )
		{
			ziel.setEntdeckerMitNachnamenVornamen (quelle.getEntdeckerMitNachnamenVornamen ());
			ziel.setEntdeckerMitNachnamenFachgebiete (quelle.getEntdeckerMitNachnamenFachgebiete ());
		}
	}

	private static void mergeEntdeckungsdatum (final IElrovanObjekt quelle, final IElrovanObjekt ziel)
	{
		if ( !quelle.isEntdeckungsdatumUnbekannt () && ziel.isEntdeckungsdatumUnbekannt () )
		{
			ziel.setEntdeckungsdatum (quelle.getEntdeckungsdatum ());
		}
	}

	private static void mergeEntdeckungsmethode (final IElrovanObjekt quelle, final IElrovanObjekt ziel, final ILogging logging)
	{
		if ( !quelle.isEntdeckungsmethodeUnbekannt () && ziel.isEntdeckungsmethodeUnbekannt () )
		{
			// setEntdeckungsmethode can throw SQLException, unlike the plain numeric setters.
			try
			{
				ziel.setEntdeckungsmethode (quelle.getEntdeckungsmethode ());
			}
			catch ( final SQLException e )
			{
				// The failure is logged as a warning with the source value as the message. The
				// method then returns normally, so the target keeps its unknown value for this
				// property.
				logging.warn (quelle.getEntdeckungsmethode (), e);
			}
		}
	}

	private static void mergeEntfernung (final IElrovanObjekt quelle, final IElrovanObjekt ziel)
	{
		if ( !quelle.isEntfernungUnbekannt () && ziel.isEntfernungUnbekannt () )
		{
			ziel.setEntfernung (quelle.getEntfernung ());
		}
	}

	private static void mergeExzentritaet (final IElrovanObjekt quelle, final IElrovanObjekt ziel)
	{
		if ( !quelle.isExzentritaetUnbekannt () && ziel.isExzentritaetUnbekannt () )
		{
			ziel.setExzentritaet (quelle.getExzentritaet ());
		}
	}

	private static void mergeFlaechenhelligkeit (final IElrovanObjekt quelle, final IElrovanObjekt ziel)
	{
		if ( !quelle.isFlaechenhelligkeitUnbekannt () && ziel.isFlaechenhelligkeitUnbekannt () )
		{
			ziel.setFlaechenhelligkeit (quelle.getFlaechenhelligkeit ());
		}
	}

	private static void mergeGalaxienart (final IElrovanObjekt quelle, final IElrovanObjekt ziel, final ILogging logging)
	{
		if ( !quelle.isGalaxienartUnbekannt () && ziel.isGalaxienartUnbekannt () )
		{
			// Same guarded pattern as mergeEntdeckungsmethode. A SQLException leaves Galaxienart
			// unknown on the target and the merge goes on.
			try
			{
				ziel.setGalaxienart (quelle.getGalaxienart ());
			}
			catch ( final SQLException e )
			{
				logging.warn (quelle.getGalaxienart (), e);
			}
		}
	}

	private static void mergeGalaxiendurchmesser (final IElrovanObjekt quelle, final IElrovanObjekt ziel)
	{
		if ( !quelle.isGalaxiendurchmesserInLyUnbekannt () && ziel.isGalaxiendurchmesserInLyUnbekannt () )
		{
			ziel.setGalaxienDurchmesserInLy (quelle.getGalaxienDurchmesserInLy ());
		}
	}

	private static void mergeGalaxienform (final IElrovanObjekt quelle, final IElrovanObjekt ziel, final ILogging logging)
	{
		if ( !quelle.isGalaxienformUnbekannt () && ziel.isGalaxienformUnbekannt () )
		{
			// Same guarded pattern. A failing setGalaxienform is only logged.
			try
			{
				ziel.setGalaxienform (quelle.getGalaxienform ());
			}
			catch ( final SQLException e )
			{
				logging.warn (quelle.getGalaxienform (), e);
			}
		}
	}

	private static void mergeGeschwindigkeit (final IElrovanObjekt quelle, final IElrovanObjekt ziel)
	{
		if ( !quelle.isGeschwindigkeitUnbekannt () && ziel.isGeschwindigkeitUnbekannt () )
		{
			ziel.setGeschwindigkeit (quelle.getGeschwindigkeit ());
		}
	}

	private static void mergeLeuchtkraftklasse (final IElrovanObjekt quelle, final IElrovanObjekt ziel, final ILogging logging)
	{
		if ( !quelle.isLeuchtkraftklasseUnbekannt () && ziel.isLeuchtkraftklasseUnbekannt () )
		{
			// Same guarded pattern for Leuchtkraftklasse.
			try
			{
				ziel.setLeuchtkraftklasse (quelle.getLeuchtkraftklasse ());
			}
			catch ( final SQLException e )
			{
				logging.warn (quelle.getLeuchtkraftklasse (), e);
			}
		}
	}

	private static void mergeMasse (final IElrovanObjekt quelle, final IElrovanObjekt ziel)
	{
		if ( !quelle.isMasseUnbekannt () && ziel.isMasseUnbekannt () )
		{
			ziel.setMasse (quelle.getMasse ());
		}
	}

	private static void mergeMetallizitaet (final IElrovanObjekt quelle, final IElrovanObjekt ziel)
	{
		if ( !quelle.isMetallizitaetUnbekannt () && ziel.isMetallizitaetUnbekannt () )
		{
			ziel.setMetallizitaet (quelle.getMetallizitaet ());
		}
	}

	private static void mergeNebelform (final IElrovanObjekt quelle, final IElrovanObjekt ziel, final ILogging logging)
	{
		if ( !quelle.isNebelformUnbekannt () && ziel.isNebelformUnbekannt () )
		{
			// Same guarded pattern for Nebelform.
			try
			{
				ziel.setNebelform (quelle.getNebelform ());
			}
			catch ( final SQLException e )
			{
				logging.warn (quelle.getNebelform (), e);
			}
		}
	}

	private static void mergeRA (final IElrovanObjekt quelle, final IElrovanObjekt ziel)
	{
		if ( !quelle.isRaUnbekannt () && ziel.isRaUnbekannt () )
		{
			ziel.setRA (quelle.getRA ());
		}
	}

	private static void mergeRotverschiebung (final IElrovanObjekt quelle, final IElrovanObjekt ziel)
	{
		if ( !quelle.isRotverschiebungUnbekannt () && ziel.isRotverschiebungUnbekannt () )
		{
			ziel.setRotverschiebung (quelle.getRotverschiebung ());
		}
	}

	private static void mergeScheinbareHelligkeit (final IElrovanObjekt quelle, final IElrovanObjekt ziel)
	{
		if ( !quelle.isScheinbareHelligkeitUnbekannt () && ziel.isScheinbareHelligkeitUnbekannt () )
		{
			ziel.setScheinbareHelligkeit (quelle.getScheinbareHelligkeit ());
		}
	}

	private static void mergeSpektralklasse (final IElrovanObjekt quelle, final IElrovanObjekt ziel, final ILogging logging)
	{
		if ( !quelle.isSpektralklasseUnbekannt () && ziel.isSpektralklasseUnbekannt () )
		{
			// Both spectral class values sit in one try block. If the first setter throws, the
			// second is not called. The log message shows only the first value.
			try
			{
				// Only isSpektralklasseUnbekannt is checked, so the second class value is copied
				// whenever the first one is.
				ziel.setSpektralklasse (quelle.getSpektralklasse ());
				ziel.setSpektralklasse2 (quelle.getSpektralklasse2 ());
			}
			catch ( final SQLException e )
			{
				logging.warn (quelle.getSpektralklasse (), e);
			}
		}
	}

	private static void mergeSternentstehung (final IElrovanObjekt quelle, final IElrovanObjekt ziel)
	{
		if ( !quelle.isSternentstehungUnbekannt () && ziel.isSternentstehungUnbekannt () )
		{
			ziel.setSternentstehung (quelle.getSternentstehung ());
		}
	}

	private static void mergeSternhaufenform (final IElrovanObjekt quelle, final IElrovanObjekt ziel, final ILogging logging)
	{
		if ( !quelle.isSternhaufenformUnbekannt () && ziel.isSternhaufenformUnbekannt () )
		{
			// Same guarded pattern for Sternhaufenform.
			try
			{
				ziel.setSternhaufenform (quelle.getSternhaufenform ());
			}
			catch ( final SQLException e )
			{
				logging.warn (quelle.getSternhaufenform (), e);
			}
		}
	}

	private static void mergeTemperatur (final IElrovanObjekt quelle, final IElrovanObjekt ziel)
	{
		if ( !quelle.isTemperaturUnbekannt () && ziel.isTemperaturUnbekannt () )
		{
			ziel.setTemperatur (quelle.getTemperatur ());
		}
	}

	private static void mergeUmlaufszeit (final IElrovanObjekt quelle, final IElrovanObjekt ziel)
	{
		if ( !quelle.isUmlaufszeitUnbekannt () && ziel.isUmlaufszeitUnbekannt () )
		{
			ziel.setUmlaufszeit (quelle.getUmlaufszeit ());
		}
	}

	/**
	 * A private constructor, so the class cannot be created and is used only through merge.
	 */
	private ElrovanObjektMerger ()
	{
		super ();
	}

	/**
	 * Reads quelle only through its getters and writes all changes into ziel. The logging
	 * parameter is only used by the helpers whose setters can throw SQLException. All three
	 * arguments must be non-null, because each one is dereferenced.
	 */
	public static IElrovanObjekt merge (final ILogging logging, final IElrovanObjekt quelle,
			final IElrovanObjekt ziel)
	{
		// A second reference to the same object, not a copy. Every change below lands in the
		// caller's ziel.
		final IElrovanObjekt ergebnis = ziel;

		// Generisch:
		final Set <String> set = new HashSet <String> ();
		// Joining the names in a HashSet removes duplicates but drops any order. For example,
		// {"A","B"} and {"B","C"} give {"A","B","C"} in hash order. Unlike the properties below,
		// the names are always joined and never only filled when empty.
		set.addAll (ergebnis.getObjektNamen ());
		set.addAll (quelle.getObjektNamen ());
		// A new set is passed in, not the target's own collection.
		ergebnis.setObjektNamen (set);

		// Each helper reads only one property of quelle and the current value of that property on
		// ergebnis. Because the properties do not depend on each other, the order of these calls
		// does not change the result.
		mergeAbsoluteHelligkeit (quelle, ergebnis);
		mergeAlbedo (quelle, ergebnis);
		mergeAlter (quelle, ergebnis);
		mergeBV (quelle, ergebnis);
		mergeDECL (quelle, ergebnis);
		mergeDurchmesser (quelle, ergebnis);
		mergeEntdeckungsdatum (quelle, ergebnis);
		// The logging object is passed only to the helpers that catch SQLException.
		mergeEntdeckungsmethode (quelle, ergebnis, logging);
		mergeEntdecker (quelle, ergebnis);
		mergeEntfernung (quelle, ergebnis);
		mergeExzentritaet (quelle, ergebnis);
		mergeFlaechenhelligkeit (quelle, ergebnis);
		mergeGalaxienart (quelle, ergebnis, logging);
		mergeGalaxiendurchmesser (quelle, ergebnis);
		mergeGalaxienform (quelle, ergebnis, logging);
		mergeGeschwindigkeit (quelle, ergebnis);
		mergeLeuchtkraftklasse (quelle, ergebnis, logging);
		mergeMasse (quelle, ergebnis);
		mergeMetallizitaet (quelle, ergebnis);
		mergeNebelform (quelle, ergebnis, logging);
		mergeRA (quelle, ergebnis);
		mergeRotverschiebung (quelle, ergebnis);
		mergeScheinbareHelligkeit (quelle, ergebnis);
		mergeSpektralklasse (quelle, ergebnis, logging);
		mergeSternentstehung (quelle, ergebnis);
		mergeSternhaufenform (quelle, ergebnis, logging);
		mergeTemperatur (quelle, ergebnis);
		mergeUmlaufszeit (quelle, ergebnis);

		// The returned object is the same one as ziel, so callers can use either reference.
		return ergebnis;
	}
}
