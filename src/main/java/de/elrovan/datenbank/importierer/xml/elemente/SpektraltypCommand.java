/*
 * Reads a two-part spectral type from the klasse1 and klasse2 attributes of a
 * spektraltyp_sterne_brzwerge element; only the first part is checked for unknown.
 */
package de.elrovan.datenbank.importierer.xml.elemente;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;

import org.jdom2.Element;

public final class SpektraltypCommand implements ElementCommand {

  private final ILogging logger = LoggingFactory.getLoggerForClass(getClass());

  @Override
  public void setzteDaten(final IElrovanObjekt objekt, final Element element)  {
    try {
      // klasse1 is set first; if this throws SQLException, klasse2 is skipped and the error is
      // only logged.
      objekt.setSpektralklasse(element.getAttribute("klasse1").getValue());
      // klasse2 must be numeric, so "5.5" gives 5.5; a NumberFormatException here is not caught.
      objekt.setSpektralklasse2(Double.parseDouble(element.getAttribute("klasse2").getValue()));
    } catch (final SQLException e) {
      logger.error(e);
    }
  }

  @Override
  public String getElementName() {
    return "spektraltyp_sterne_brzwerge";
  }

  @Override
  public boolean istWertUnbekannt(final IElrovanObjekt objekt) {
    return objekt.isSpektralklasseUnbekannt();
  }
}
