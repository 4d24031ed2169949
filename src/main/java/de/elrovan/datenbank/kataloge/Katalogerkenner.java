package de.elrovan.datenbank.kataloge;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;

import de.elrovan.core.Check;
import de.elrovan.datamodel.api.CatalogNames;
import de.elrovan.datenbank.KatalogService;
import de.elrovan.datenbankkern.api.repos.ObjektnamenKlassifiziererService;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.regex.Pattern;

/**
 * Diese Klasse erkennt anhand der Katalogliste, die vom KatalogService geladen wird, den Katalog eines Objektnamens.
 * <p>
 * Die Erkennung des Katalogs wird anhand von "RegularExpressions" umgesetzt, die in der Katalog Datei enthalten sind.
 * <p>
 * This class is thread-safe.
 */
public final class Katalogerkenner implements ObjektnamenKlassifiziererService, KnownCatalogDetectorService {

	/**
	 * These are regex separators for String.split, so "+" has to be escaped. The order matters
	 * because the first separator that yields a catalog match wins.
	 */
	private final List<String> trenner = Arrays.asList(new String[] { " ", "\\+", "-" });

	/**
	 * Enthält Katalogname und regulärer Ausdruck im BiMap-Format, dadruch kann man den Namen und den regulären Exausdruck finden.
	 */
	private final BiMap<String, Pattern> catalogNameAndPattern = HashBiMap.create();

	public Katalogerkenner() throws IOException {
		leseKatalogdatei();
	}

	/**
	 * Liest die Katalogliste ein und besetzt catalogNameAndPattern, welches den Katalognamen und
	 * den dazugehörigen regulären Ausdruck enthält.
	 */
	private void leseKatalogdatei() throws IOException {
		
		final KatalogService katalogService = new KatalogService();
		final List<String> inhalt = katalogService.ladeKatalogDatei();
		
		for (final String zeile : inhalt) {
			// Only lines with at least five comma-separated columns are used: column 0 holds the
			// catalog name and column 4 onwards holds the pattern. Shorter lines are silently
			// ignored.
			final String[] teile = zeile.split(",");
			Pattern pattern;
			if (teile != null && teile.length > 4) {
				// ab der fünften Spalte steht der reguläre Ausdruck, der selbst Kommas enthalten kann
				final StringBuilder sb = new StringBuilder();
				for (int i = 4; i < teile.length; i++) {
					sb.append(teile[i]);
					if (i + 1 < teile.length) {
						sb.append(",");
					}
				}
				pattern = Pattern.compile(sb.toString());
				final String katalogName = teile[0];
				// BiMap.put throws IllegalArgumentException if two catalogs share an equal Pattern
				// value. Pattern does not override equals, though, so in practice only a duplicate
				// name replaces the earlier entry.
				catalogNameAndPattern.put(katalogName, pattern);
			}
		}

	}

	@Override
	public boolean isBayerFlamsteedGcvs2(final String objektName) {
		return isBayerName(objektName) || isFlamesteedName(objektName) || matchCatalogPattern("GCVS2", objektName);
	}
	
	/**
	 * Returns the catalog name for an object name, or null if none fits. The lookup runs in this
	 * order: the prefix before the first separator, then two-word catalogs, then per-catalog
	 * series rules, then special cases, and finally any key followed by a separator.
	 */
	public String getKatalogNameFromObjectName(String objektName) {
		for (final String trennzeichen : trenner) {
			String[] teile;
			teile = objektName.split(trennzeichen);
			if (teile != null && teile.length > 1) {
				String name = null;
				final Pattern p = catalogNameAndPattern.get(teile[0]);
				// The whole object name must match the catalog's pattern, not just the prefix. For
				// example, "HD 1234" is split on a space to "HD" and is then matched against HD's
				// pattern.
				if (p != null && p.matcher(objektName).matches()) {
					name = teile[0];
				} else if ((p == null && teile.length > 2) || objektName.startsWith("Gaia ")) {
					// Überprüft auf Kataloge bestehend aus zwei Zeichenketten (ACO 50, EM 001)
					final String name2 = teile[0] + " " + teile[1];
					final Pattern tmpPattern = catalogNameAndPattern.get(name2);
					if (tmpPattern != null && tmpPattern.matcher(objektName).matches()) {
						name = name2;
					}
				} else if ("IC".equals(teile[0]) && teile.length > 2) {
					// Einzielobjekte aus IC
					final String name2 = "IC-Stars";
					final Pattern tmpPattern = catalogNameAndPattern.get(name2);
					if (tmpPattern.matcher(objektName).matches()) {
						name = name2;
					}
				} else if ("NGC".equals(teile[0])) {
					String tmpName;
					// Einzielobjekte aus NGC
					switch (teile.length) {
					case 2:
						tmpName = "NGC";
						break;
					case 3:
						tmpName = "NGC-Stars";
						break;

					case 4:
						tmpName = "NGC-Stars";
						break;
					case 5:
						tmpName = teile[0] + " " + teile[1] + " " + teile[2];
						break;
					default:
						tmpName = "NGC";
						break;
					}

					final Pattern tmpPattern = catalogNameAndPattern.get(tmpName);
					if (tmpPattern != null && tmpPattern.matcher(objektName).matches()) {
						name = tmpName;
					}
				} else if ("Mel".equals(teile[0]) && teile.length > 2) {
					final String name2 = "Mel Cl";
					final Pattern tmpPattern = catalogNameAndPattern.get(name2);
					if (tmpPattern.matcher(objektName).matches()) {
						name = name2;
					}
				} else if (("Cr".equalsIgnoreCase(teile[0]) || "Collinder".equals(teile[0])) && teile.length > 2) {
					final String name2 = "Cr Cl";
					final Pattern tmpPattern = catalogNameAndPattern.get(name2);
					if (tmpPattern.matcher(objektName).matches()) {
						name = name2;
					}
				} else if (("Tr".equals(teile[0]) || "Trumpler".equals(teile[0])) && teile.length > 2) {
					final String name2 = "Tr-sterne";
					final Pattern tmpPattern = catalogNameAndPattern.get(name2);
					if (tmpPattern.matcher(objektName).matches()) {
						name = name2;
					}
				} else if (("ST".equals(teile[0]) || "Stock".equals(teile[0])) && teile.length > 2) {
					final String name2 = "Stock-stars";
					final Pattern tmpPattern = catalogNameAndPattern.get(name2);
					if (tmpPattern.matcher(objektName).matches()) {
						name = name2;
					}
				}
				if (name != null) {
					return name;
				}
			}
		}

		// ein paar besondere Kataloge
		final Optional<String> katalogname = checkSpecialCases(objektName);
		if (katalogname.isPresent()) {
			return katalogname.get();
		}

		// This uses a parallel stream over a HashBiMap key set with findFirst, so when several
		// keys are prefixes of the name, which one is returned is not fixed by any order.
		final Optional<String> katalogname1 = catalogNameAndPattern.keySet().parallelStream().filter(k -> objektName.startsWith(k + " ") || objektName.startsWith(k + "-") || objektName.startsWith(k + "+")).findFirst();
		if (katalogname1.isPresent()) {
			return katalogname1.get();
		}
		return null;
	}

	/**
	 * The checks run in order and the first hit wins. GCVS2 is tested before GCVS, and Bayer and
	 * Flamesteed come before both.
	 */
	private Optional<String> checkSpecialCases(final String objektName) {
		if (isBayerName(objektName)) {
			return Optional.of("Bayer");
		}

		if (isFlamesteedName(objektName)) {
			return Optional.of("Flamesteed");
		}

		if (matchCatalogPattern("GCVS2", objektName)) {
			return Optional.of("GCVS2");
		}

		if (matchCatalogPattern("GCVS", objektName)) {
			return Optional.of("GCVS");
		}

		if (matchCatalogPattern("PH", objektName)) {
			return Optional.of("PH");
		}

		return Optional.empty();
	}

	/**
	 * Überprüft ob für den übergebenen Katalogname ein regulärer Ausdruck existiert.
	 * 
	 * @param katalogname
	 *            beispiel SAO
	 * @return true wenn ein regulärer Ausdruck für den Katalogname existiert, sonst false
	 */
	public boolean isPatternAvailable(final String katalogname) {

		if (catalogNameAndPattern.get(katalogname) == null) {
			return false;
		}
		return true;
	}

	/**
	 * Überprüft ob der übergebene Objektname dem regulären Ausdruck des übergebenen Katalognamens entspricht.
	 * 
	 * @param katalogName
	 *            der Katalogname, z.B. SAO
	 * @param objektName
	 *            beispiel SAO 23567
	 * @return true, falls der übergebene objektname mit dem übergebenen Katalogname übereinstimmt; false, wenn der
	 *         objektname null oder leer ist
	 * @throws IllegalArgumentException
	 *             wenn für den katalogName kein regulärer Ausdruck vorhanden ist
	 */
	public boolean matchCatalogPattern(final String katalogName, final String objektName) {
		// A null or empty name returns false before the catalog lookup, so no exception is thrown
		// for unknown catalogs in that case.
		if (objektName == null || objektName.isEmpty()) {
			return false;
		}

		final Pattern pattern = catalogNameAndPattern.get(katalogName);

		if (pattern == null) {
			throw new IllegalArgumentException("no catalog regEx found for catalog name '" + katalogName + "'");
		}

		return pattern.matcher(objektName).matches();
	}

	/**
	 * Gibt den regulären Ausdruck für den katalogname zurück.
	 * Ist für diesen Katalogname kein regulärer Ausdruck vorhanden, so wird eine NullPointerException geworfen.
	 * 
	 * @param katalogname
	 *            des Kataloges, beispiel: PHL
	 * @return der reguläre Ausdruck des Katalogs
	 */
	String getPatternForCatalogName(final String katalogname) {
		// Throws NullPointerException if no pattern is registered for the name.
		return catalogNameAndPattern.get(katalogname).pattern();
	}

	@Override
	public boolean isKnownCatalog(final String objektName) {
		if (objektName == null) {
			return false;
		} else if (objektName.isEmpty()) {
			return false;
		} else {

			// The catalog found is matched again against its own pattern, so a name found only
			// through the prefix fallback counts as known only if it fully matches.
			final String katalogName = getKatalogNameFromObjectName(objektName);
			if (Check.isEmpty(katalogName)) {
				return false;
			}

			final Pattern pattern = catalogNameAndPattern.get(katalogName);

			if (pattern == null) {
				return false;
			}

			return pattern.matcher(objektName).matches();
		}
	}

	/**
	 * Ist der Name des Objekts ein Eigenname.
	 */
	@Override
	public boolean isCommonName(final String objektName) {
		// This and the similar single-catalog checks throw NullPointerException if the catalog
		// file has no entry for the key, or if objektName is null.
		return catalogNameAndPattern.get("Eigenname").matcher(objektName).matches();
	}

	public boolean isBayerName(final String objektName) {
		return catalogNameAndPattern.get("Bayer").matcher(objektName).matches();
	}

	public boolean isFlamesteedName(final String objektName) {
		return catalogNameAndPattern.get("Flamesteed").matcher(objektName).matches();
	}

	/**
	 * Überprüft die sogenannten "bekannten" Kataloge, also Bayer, Flamsteed, BD, CD, CPD, HD, HIP, HR und SAO.
	 * 
	 * @param objektName
	 *            der Objektname beispiel HIP 12345
	 * @return true wenn der objektname in einem der sogenannten "bekannten" Kataloge gefunden wird, sonst false
	 */
	public boolean isCommonCatalog(final String objektName) {

		final Pattern hrPattern = catalogNameAndPattern.get("HR");
		final Pattern hdPattern = catalogNameAndPattern.get("HD");
		final Pattern hipPattern = catalogNameAndPattern.get("HIP");
		final Pattern saoPattern = catalogNameAndPattern.get("SAO");

		final boolean isDurch = isBonnerDurchmusterung(objektName) || isCoboraDurchmusterung(objektName)
				|| isCapePhotographicDurchmusterungKatalog(objektName);

		return isBayerName(objektName) || isFlamesteedName(objektName) || isDurch || hdPattern.matcher(objektName).matches()
				|| hipPattern.matcher(objektName).matches() || hrPattern.matcher(objektName).matches()
				|| saoPattern.matcher(objektName).matches();
	}

	/**
	 * Überprüft, ob es sich um den Henry Draper Katalog handelt.
	 * 
	 * @param objektName
	 *            beispiel HD 37880
	 * @return true wenn der objektname dem regulären Ausdruck des Katalogs HD entspricht.
	 */
	public boolean isHenryDraperCatalogue(final String objektName) {
		return catalogNameAndPattern.get("HD").matcher(objektName).matches();
	}

	/**
	 * Überprüft, ob es sich um den Hipparcos Katalog handelt.
	 * 
	 * @param objektName
	 *            beispiel HIP 105115
	 * @return true wenn der objektname dem regulären Ausdruck des Katalogs HIP entspricht.
	 */
	public boolean isHipparcosCatalogue(final String objektName) {
		return catalogNameAndPattern.get("HIP").matcher(objektName).matches();
	}

	/**
	 * Überprüft, ob es sich um den Harvard Katalog handelt.
	 * 
	 * @param objektName
	 *            der zu prüfende Objektname
	 * @return true wenn der objektname dem regulären Ausdruck des Katalogs HR entspricht.
	 */
	public boolean isHarvardCatalogue(final String objektName) {
		return catalogNameAndPattern.get("HR").matcher(objektName).matches();
	}

	/**
	 * Überprüft, ob es sich um eine Bonner Durchmusterung handelt.
	 * 
	 * @param objektName
	 *            beispiel BD +48 585
	 * @return true wenn der objektname dem regulären Ausdruck des Katalogs BD entspricht.
	 */
	public boolean isBonnerDurchmusterung(final String objektName) {
		return catalogNameAndPattern.get("BD").matcher(objektName).matches();
	}

	/**
	 * Überprüft ob es sich um eine Cordoba Durchmusterung handelt.
	 * 
	 * @param objektName
	 *            beispiel CD -62 1543
	 * @return true wenn der objektname dem regulären Ausdruck des Katalogs CD entspricht.
	 */
	public boolean isCoboraDurchmusterung(final String objektName) {
		return catalogNameAndPattern.get("CD").matcher(objektName).matches();
	}

	public boolean isDurchmusterungsKatalog(final String objektName) {
		return isBonnerDurchmusterung(objektName) || isCoboraDurchmusterung(objektName)
				|| isCapePhotographicDurchmusterungKatalog(objektName);
	}

	/**
	 * Überprüft, ob es sich um den Gliese-Jahreiß Katalog handelt.
	 * 
	 * @param objektName
	 *            beispiel GJ 105
	 * @return true wenn der objektname dem regulären Ausdruck des Katalogs GJ entspricht.
	 */
	public boolean isGlieseJahreissKatalog(final String objektName) {
		return catalogNameAndPattern.get("GJ").matcher(objektName).matches();
	}

	/**
	 * Überprüft, Gliese-Katalog.
	 * 
	 * @param objektName
	 *            beispiel Gl 244
	 * @return true wenn der objektname dem regulären Ausdruck des Katalogs Gl entspricht.
	 */
	public boolean isGlieseKatalog(final String objektName) {
		return catalogNameAndPattern.get("Gl").matcher(objektName).matches();
	}

	/**
	 * Überprüft, ob es sich um den GIclas Dwarf Katalog handelt.
	 * 
	 * @param objektName
	 *            beispiel GD 290
	 * @return true wenn der objektname dem regulären Ausdruck des Katalogs GD entspricht.
	 */
	public boolean isGiclasDwarfKatalog(final String objektName) {
		return catalogNameAndPattern.get("GD").matcher(objektName).matches();
	}

	/**
	 * Überprüft, ob es sich um die Cape Photographic Durchmusterung handelt.
	 * 
	 * @param objektName
	 *            der zu prüfende Objektname
	 * @return true wenn der objektname dem regulären Ausdruck des Katalogs CPD entspricht.
	 */
	public boolean isCapePhotographicDurchmusterungKatalog(final String objektName) {
		return catalogNameAndPattern.get("CPD").matcher(objektName).matches();
	}

	public boolean isTwoMicronAllSkySurvey(final String objektName) {
		return catalogNameAndPattern.get("2MASS").matcher(objektName).matches();
	}

	public boolean isMicrolensingObservationsInAstrophysics(final String objektName) {
		return catalogNameAndPattern.get("MOA").matcher(objektName).matches();
	}

	public boolean isOpticalGravitationalLensingExperiment(final String objektName) {
		return catalogNameAndPattern.get("OGLE").matcher(objektName).matches();
	}

	public boolean isKeplerAnyCatalog(final String objektName) {
		return isKeplerNameCatalog(objektName) || isKeplerObjectOfInterest(objektName) || isKeplerInputCatalog(objektName)
				|| isKepler2Project(objektName);
	}

	public boolean isExoplanetTransitProject(final String objektName) {
		return isExoplanetTransitProjectGroundBase(objektName) || isExoplanetTransitProjectSpace(objektName);
	}

	public boolean isExoplanetTransitProjectSpace(final String objektName) {
		return isSagittariusWindowEclipsingExtrasolarPlanetSearch(objektName) || isKeplerAnyCatalog(objektName)
				|| isConvectionRotationAndPlanetaryTransitsCatalog(objektName) || isTess(objektName) || isPhProject(objektName);
	}

	public boolean isExoplanetTransitProjectGroundBase(final String objektName) {
		return isWideAreaSearchForPlanets(objektName) || isKilodegreeExtremelyLittleTelescopeProject(objektName) || isKpsOrGpx(objektName);
	}

	public boolean isKpsOrGpx(final String objektName) {
		final Pattern kps = catalogNameAndPattern.get("KPS");
		final Pattern gpx = catalogNameAndPattern.get("GPX");
		return kps.matcher(objektName).matches() || gpx.matcher(objektName).matches();
	}

	public boolean isTess(final String objektName) {
		return catalogNameAndPattern.get("TOI").matcher(objektName).matches();
	}

	/**
	 * Hat das Objekt zugehörigkeit zu WASP?
	 * 
	 * @param objektName
	 *            ist ein bekannter Objektname wie z.B. WASP 42
	 * @return true wenn der ObjektName zugehörig zum WASP Projekt ist
	 */
	public boolean isWideAreaSearchForPlanets(final String objektName) {
		return catalogNameAndPattern.get("WASP").matcher(objektName).matches();
	}

	/**
	 * Ist der Katalogname ein CoRoT Katalogname z.B. CoRoT-6b als z.B. COROT-6b
	 * 
	 * @param objektName
	 *            ein Objektname der ein Exoplanet z.B. CoRoT-6b ist
	 * @return true wenn der übergebene Objektname ein bekannter Exoplanet aus dem CoRoT Katalog ist z.B. CoRoT-6b.
	 */
	public boolean isConvectionRotationAndPlanetaryTransitsCatalog(final String objektName) {
		return catalogNameAndPattern.get("CoRoT").matcher(objektName).matches();
	}

	public boolean isKeplerNameCatalog(final String objektName) {
		return catalogNameAndPattern.get("Kepler").matcher(objektName).matches();
	}

	public boolean isKeplerInputCatalog(final String objektName) {
		return catalogNameAndPattern.get("KIC").matcher(objektName).matches();
	}

	public boolean isKeplerObjectOfInterest(final String objektName) {
		return catalogNameAndPattern.get("KOI").matcher(objektName).matches();
	}

	public boolean isKepler2Project(final String objektName) {
		return catalogNameAndPattern.get("K2").matcher(objektName).matches();
	}

	public boolean isXoProject(final String objektName) {
		return catalogNameAndPattern.get("XO").matcher(objektName).matches();
	}

	public boolean isKilodegreeExtremelyLittleTelescopeProject(final String objektName) {
		return catalogNameAndPattern.get("KELT").matcher(objektName).matches();
	}

	public boolean isHungarianAutomatedTelescope(final String objektName) {
		return catalogNameAndPattern.get("HAT-P").matcher(objektName).matches();
	}

	public boolean isHungarianAutomatedTelescopeSouth(final String objektName) {
		return catalogNameAndPattern.get("HATS").matcher(objektName).matches();
	}

	public boolean isSagittariusWindowEclipsingExtrasolarPlanetSearch(final String objektName) {
		return catalogNameAndPattern.get("SWEEPS").matcher(objektName).matches();
	}

	public boolean isTransatlanticExoplanetSurvey(final String objektName) {
		return catalogNameAndPattern.get("TrES").matcher(objektName).matches();
	}

	public boolean isYses(final String objektName) {
		return catalogNameAndPattern.get("YSES").matcher(objektName).matches();
	}

	/**
	 * Only this composite check guards against null and empty input. The other composite checks
	 * pass null straight on to the matchers.
	 */
	public boolean isExoplanetenProjekt(final String objektName) {
		if (objektName == null || objektName.isEmpty()) {
			return false;
		}

		final boolean hat = isHungarianAutomatedTelescope(objektName) || isHungarianAutomatedTelescopeSouth(objektName);

		return isExoplanetTransitProject(objektName) || isTransatlanticExoplanetSurvey(objektName) || isXoProject(objektName) || hat
				|| isYses(objektName);
	}

	public boolean isVariableStar(final String objektName) {
		// Names are trimmed before lookup, so stray spaces in the name list do not prevent a
		// match.
		for (final String katalog : CatalogNames.VARIABLE_STAR_CATALOGS) {
			final Pattern pattern = catalogNameAndPattern.get(katalog.trim());
			// Kataloge ohne regulären Ausdruck werden übersprungen.
			if (pattern != null && pattern.matcher(objektName).matches()) {
				return true;
			}
		}
		return false;
	}

	public boolean isMehrfachsternKatalog(final String objektName) {

		for (final String katalog : CatalogNames.getAnyDoubleStarCatalog()) {
			final Pattern pattern = catalogNameAndPattern.get(katalog.trim());
			// Kataloge ohne regulären Ausdruck werden übersprungen.
			if (pattern != null && pattern.matcher(objektName).matches()) {
				return true;
			}
		}
		return false;
	}

	private boolean isPhProject(final String objektName) {
		return catalogNameAndPattern.get("PH").matcher(objektName).matches();
	}

}
