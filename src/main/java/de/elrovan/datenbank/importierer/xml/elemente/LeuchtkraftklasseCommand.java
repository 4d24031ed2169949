/*
 * Sets the luminosity class from the klasse attribute of a leuchtkraftklasse element, passing the
 * string on unchanged.
 */
package de.elrovan.datenbank.importierer.xml.elemente;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;

import org.jdom2.Element;

public final class LeuchtkraftklasseCommand implements ElementCommand {

  private final ILogging logger = LoggingFactory.getLoggerForClass(getClass());

  @Override
  public void setzteDaten(final IElrovanObjekt objekt, final Element element) {
    // The setter can throw SQLException; it is logged and not rethrown, so setzteDaten returns
    // normally either way.
    try {
      // A missing klasse attribute gives a NullPointerException that the catch does not cover.
      objekt.setLeuchtkraftklasse(element.getAttribute("klasse").getValue());
    } catch (final SQLException e) {
      logger.error(e);
    }
  }

  @Override
  public String getElementName() {
    return "leuchtkraftklasse";
  }

  @Override
  public boolean istWertUnbekannt(final IElrovanObjekt objekt) {
    return objekt.isLeuchtkraftklasseUnbekannt();
  }
}
