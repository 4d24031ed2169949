/*
 * Looks for sibling components of a multiple star. For each designation of an object, it probes
 * the name repository for variants ending in a component letter or a number, and reports them once
 * at least two exist. Designations are tried in list order, and the first one that yields two or
 * more known names wins.
 */
package de.elrovan.datenbank;

import de.elrovan.datenbank.importierer.validator.DoubleStarConstants;
import de.elrovan.datenbank.kataloge.Katalogerkenner;
import de.elrovan.datenbankkern.api.repos.IObjektnamenRepository;

import java.io.IOException;
import java.sql.SQLException;
import java.util.List;

public final class DoubleStarDetectorService {
	private final IObjektnamenRepository objektnamenRepository;
	private final Katalogerkenner katalogerkenner;

	public DoubleStarDetectorService(final IObjektnamenRepository objektnamenRepository,
			final Katalogerkenner katalogerkenner) throws IOException {
		this.objektnamenRepository = objektnamenRepository;
		this.katalogerkenner = katalogerkenner;
	}

	/**
	 * Returns a comma-separated list of found names, or an empty string when no single designation
	 * yields two. An empty input list also gives an empty string.
	 */
	protected String getDoppelSternKomponenten(final List<String> vsl) throws SQLException {
		StringBuilder sb = new StringBuilder(10);
		for (final String vs : vsl) {
			if (katalogerkenner.isMehrfachsternKatalog(vs)
					|| katalogerkenner.isDurchmusterungsKatalog(vs)
					|| vs.startsWith("L ")
					|| vs.startsWith("HD ")
					|| katalogerkenner.isGlieseKatalog(vs)
					|| katalogerkenner.isGlieseJahreissKatalog(vs)) {
				String vsShort = vs;
				// Strips at most one trailing component suffix, the first in the constant's order
				// that matches, before probing all suffixes.
				for (final String endChar : DoubleStarConstants.LETTERS_OF_STAR_COMPONENTS) {
					if (vsShort.endsWith(endChar)) {
						vsShort = vsShort.substring(0, vsShort.length() - endChar.length()).trim();
						break;
					}
				}
				for (final String letter : DoubleStarConstants.LETTERS_OF_STAR_COMPONENTS) {
					// The attached form is tried first; the spaced form is queried only when the
					// attached one is unknown, so each letter adds at most one name.
					final Integer id = objektnamenRepository.getIDFuerNamen(vsShort + letter, true);
					if (id != null) {
						sb.append(vsShort).append(letter).append(", ");
					} else {
						final Integer id2 = objektnamenRepository.getIDFuerNamen(vsShort + " " + letter, true);
						if (id2 != null) {
							sb.append(vsShort).append(" ").append(letter).append(", ");
						}
					}
				}
				if (sb.length() > 2) {
					sb.setLength(sb.length() - 2);
				}
				// Mindestens ZWEI Sterne sind mit diesem Namen bekannt:
				if (sb.toString().split(",").length > 1) {
					break;
				}
			} else if (vs.startsWith("CSI")) {
				// CSI designations qualify only when the next-to-last character is a space; the
				// final character is dropped and numbers 1 to 7 are probed.
				if (vs.charAt(vs.length() - 2) == ' ') {
					final String vsShort = vs.substring(0, vs.length() - 1).trim();

					for (int num = 1; num < 8; num++) {
						final Integer id = objektnamenRepository.getIDFuerNamen(vsShort + " " + num, true);
						if (id != null) {
							sb.append(vsShort).append(" ").append(num).append(", ");
						}
					}
					if (sb.length() > 2) {
						sb.setLength(sb.length() - 2);
					}

					// Mindestens ZWEI Sterne sind mit diesem Namen bekannt:
					if (sb.toString().split(",").length > 1) {
						break;
					}
				}
			}
			// Reached only when no break occurred, so results from different designations never
			// mix. If the loop finishes without a break, the builder is empty and the method
			// returns "".
			sb = new StringBuilder(0);
		}
		final String val = sb.toString();
		// Mindestens ZWEI Sterne sind mit diesem Namen bekannt:
		if (val.split(",").length > 1) {
			return val;
		}

		return "";
	}

}
