/*
 * Sets the galaxy form from the form attribute of a galaxienform element, not from its text.
 */
package de.elrovan.datenbank.importierer.xml.elemente;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;

import org.jdom2.Element;

public final class GalaxienformCommand implements ElementCommand {

  private final ILogging logger = LoggingFactory.getLoggerForClass(getClass());

  @Override
  public void setzteDaten(final IElrovanObjekt objekt, final Element element) {
    // An SQLException from the setter is only logged, so callers of setzteDaten never see it.
    try {
      // Without a form attribute getAttribute returns null, and the resulting NullPointerException
      // escapes the catch.
      objekt.setGalaxienform(element.getAttribute("form").getValue());
    } catch (final SQLException e) {
      logger.error(e);
    }
  }

  @Override
  public String getElementName() {
    return "galaxienform";
  }

  @Override
  public boolean istWertUnbekannt(final IElrovanObjekt objekt) {
    return objekt.isGalaxienformUnbekannt();
  }
}
