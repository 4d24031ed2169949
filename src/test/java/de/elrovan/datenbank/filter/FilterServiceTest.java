/*
 * Saves a filter configuration into a properties file in a temporary folder through one
 * FilterService instance and reads it back through a second one, so only the file can carry the
 * values across.
 */
package de.elrovan.datenbank.filter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.elrovan.datenbank.dbmodel.api.FilterkonfigurationDto;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Die Filtereinstellungen überstehen Speichern und erneutes Laden.
 */
class FilterServiceTest {

	@TempDir
	File ordner;

	@Test
	void einstellungenUeberstehenNeuladen() {
		final File datei = new File(ordner, "filter.properties");
		final FilterkonfigurationDto dto = new FilterkonfigurationDto();
		dto.setFilterAktiv(true);
		// Parameters are keyed by an index (10 or 7 here) plus a field constant; values are
		// strings such as the comparison <=10.
		dto.setParameter(10, FilterkonfigurationDto.ENTFERNUNG, "<=10");
		dto.setParameter(7, FilterkonfigurationDto.NOTIZEN_VORHANDEN, "true");
		new FilterService(SprachcontainerFabrik.getSprachcontainer(), datei).speichereFiltereinstellungen(dto);

		// A fresh service instance on the same file rules out values that were only held in
		// memory.
		final FilterkonfigurationDto geladen = new FilterService(SprachcontainerFabrik.getSprachcontainer(), datei)
				.ladeFiltereinstellungen();
		assertTrue(geladen.isFilterAktiv());
		assertEquals("<=10", geladen.getParameterWert(10, FilterkonfigurationDto.ENTFERNUNG));
		assertEquals("true", geladen.getParameterWert(7, FilterkonfigurationDto.NOTIZEN_VORHANDEN));
		// A field that was never set reads back as an empty string rather than null.
		assertEquals("", geladen.getParameterWert(10, FilterkonfigurationDto.SPEKTRALTYP));
	}
}
