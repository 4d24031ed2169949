/*
 * Declares the single operation of a CSV reader: turning a file into CsvDto objects.
 */
package de.elrovan.datenbank.importierer.csv.base;

import java.io.File;
import java.io.IOException;
import java.util.List;

public interface CsvZuDtoKonverterStrategie {

	public List<CsvDto> leseDtos(final File datei) throws IOException;

}
