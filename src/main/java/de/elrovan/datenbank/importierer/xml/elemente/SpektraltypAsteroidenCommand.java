/*
 * Sets the spectral class from the typ attribute of a spektraltyp_asteroiden element, through the
 * same setSpektralklasse that SpektraltypCommand uses with its klasse1 attribute.
 */
package de.elrovan.datenbank.importierer.xml.elemente;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;

import org.jdom2.Element;

public final class SpektraltypAsteroidenCommand implements ElementCommand {

  private final ILogging logger = LoggingFactory.getLoggerForClass(getClass());

  @Override
  public void setzteDaten(final IElrovanObjekt objekt, final Element element)  {
    // An SQLException from the setter is logged and not rethrown.
    try {
      objekt.setSpektralklasse(element.getAttribute("typ").getValue());
    } catch (final SQLException e) {
      logger.error(e);
    }
  }

  @Override
  public String getElementName() {
    return "spektraltyp_asteroiden";
  }

  @Override
  public boolean istWertUnbekannt(final IElrovanObjekt objekt) {
    // Uses the same unknown check as SpektraltypCommand.
    return objekt.isSpektralklasseUnbekannt();
  }
}
