/*
 * Sets the nebula form from the form attribute of a nebelform element; its text content is
 * ignored.
 */
package de.elrovan.datenbank.importierer.xml.elemente;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;

import org.jdom2.Element;

public final class NebelformCommand implements ElementCommand {

  private final ILogging logger = LoggingFactory.getLoggerForClass(getClass());

  @Override
  public void setzteDaten(final IElrovanObjekt objekt, final Element element) {
    // An SQLException from setNebelform is logged and swallowed, so it never reaches the caller of
    // setzteDaten.
    try {
      // A missing form attribute fails with a NullPointerException outside the catch.
      objekt.setNebelform(element.getAttribute("form").getValue());
    } catch (final SQLException e) {
      logger.error(e);
    }
  }

  @Override
  public String getElementName() {
    return "nebelform";
  }

  @Override
  public boolean istWertUnbekannt(final IElrovanObjekt objekt) {
    return objekt.isNebelformUnbekannt();
  }
}
