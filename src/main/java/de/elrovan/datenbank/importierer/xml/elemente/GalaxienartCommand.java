/*
 * Sets the galaxy type from the art attribute of a galaxienart element; the element's text is
 * ignored.
 */
package de.elrovan.datenbank.importierer.xml.elemente;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;

import org.jdom2.Element;

public final class GalaxienartCommand implements ElementCommand {

  private final ILogging logger = LoggingFactory.getLoggerForClass(getClass());

  @Override
  public void setzteDaten(final IElrovanObjekt objekt, final Element element) {
    // The setter may throw SQLException; it is logged and swallowed, so setzteDaten returns
    // normally and callers see no error.
    try {
      // A missing art attribute yields null from getAttribute and a NullPointerException, which
      // this catch does not cover.
      objekt.setGalaxienart(element.getAttribute("art").getValue());
    } catch (final SQLException e) {
      logger.error(e);
    }
  }

  @Override
  public String getElementName() {
    return "galaxienart";
  }

  @Override
  public boolean istWertUnbekannt(final IElrovanObjekt objekt) {
    return objekt.isGalaxienartUnbekannt();
  }
}
