package de.elrovan.datenbank.filter;

import de.elrovan.datenbank.dbmodel.api.FilterkonfigurationDto;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.sprachcontainer.api.ISprachcontainer;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

/**
 * Lädt und speichert die Filtereinstellungen des Datenbankfensters, damit sie zwischen zwei Programmstarts erhalten
 * bleiben. Die Datei enthält {@code aktiv=true|false} und je gesetztem Wert eine Zeile {@code Kategorie.Schlüssel=Wert}.
 */
public final class FilterService {

	/** Datei der Filtereinstellungen, relativ zum Arbeitsverzeichnis des Programms. */
	static final String FILTERDATEI = "conf" + File.separator + "filter.properties";
	private static final String AKTIV = "aktiv";
	/** Kategorien und Schlüssel, die {@link FilterkonfigurationDto} annimmt. */
	private static final int ANZAHL_KATEGORIEN = 12;
	/**
	 * Loading and saving both cover the keys 0.0 to 11.9. Any other keys in the file are ignored.
	 */
	private static final int ANZAHL_SCHLUESSEL = 10;

	private final ILogging logger = LoggingFactory.getLoggerForClass(getClass());
	private final ISprachcontainer i18n;
	private final File datei;

	public FilterService(final ISprachcontainer i18n) {
		this(i18n, new File(FILTERDATEI));
	}

	/**
	 * Lets another file be used in place of FILTERDATEI.
	 */
	FilterService(final ISprachcontainer i18n, final File datei) {
		this.i18n = i18n;
		this.datei = datei;
	}

	/**
	 * @return die gespeicherten Filtereinstellungen; ohne Datei oder bei einem Lesefehler ein leerer, nicht aktiver
	 *         Filter
	 */
	public FilterkonfigurationDto ladeFiltereinstellungen() {
		final FilterkonfigurationDto dto = new FilterkonfigurationDto();
		// A missing file is the normal case before the first save, so nothing is logged.
		if (!datei.exists()) {
			return dto;
		}
		final Properties werte = new Properties();
		try (Reader reader = Files.newBufferedReader(datei.toPath(), StandardCharsets.UTF_8)) {
			werte.load(reader);
		} catch (final IOException e) {
			logger.error(e);
			return dto;
		}
		// parseBoolean gives false for a missing or misspelled value, so the filter then stays
		// off.
		dto.setFilterAktiv(Boolean.parseBoolean(werte.getProperty(AKTIV)));
		for (int kategorie = 0; kategorie < ANZAHL_KATEGORIEN; kategorie++) {
			for (int schluessel = 0; schluessel < ANZAHL_SCHLUESSEL; schluessel++) {
				// Keys have the form "category.key", for example "3.7" for category 3, key 7.
				final String wert = werte.getProperty(kategorie + "." + schluessel);
				if (wert != null) {
					dto.setParameter(kategorie, schluessel, wert);
				}
			}
		}
		return dto;
	}

	/**
	 * Schreibt alle nicht leeren Werte und den Aktiv-Schalter in die Datei; ein Schreibfehler wird protokolliert.
	 */
	public void speichereFiltereinstellungen(final FilterkonfigurationDto dto) {
		final Properties werte = new Properties();
		werte.setProperty(AKTIV, Boolean.toString(dto.isFilterAktiv()));
		for (int kategorie = 0; kategorie < ANZAHL_KATEGORIEN; kategorie++) {
			for (int schluessel = 0; schluessel < ANZAHL_SCHLUESSEL; schluessel++) {
				final String wert = dto.getParameterWert(kategorie, schluessel);
				// Empty values are not written, so on loading they are left unset.
				if (!wert.isEmpty()) {
					werte.setProperty(kategorie + "." + schluessel, wert);
				}
			}
		}
		// The file is rewritten completely on each save. Both load and store use UTF-8, and store
		// with a Writer does not escape non-Latin-1 characters, so both sides must keep the same
		// charset.
		try (Writer writer = Files.newBufferedWriter(datei.toPath(), StandardCharsets.UTF_8)) {
			werte.store(writer, i18n.getString("db_filter_datei"));
		} catch (final IOException e) {
			logger.error(e);
		}
	}
}
