/*
 * Sets the discovery-confirmed flag from the text of an entdeckungBestaetigt element.
 */
package de.elrovan.datenbank.importierer.xml.elemente;

import de.elrovan.datamodel.api.IElrovanObjekt;

import org.jdom2.Element;

public final class EntdeckungBestaetigt implements ElementCommand {

  @Override
  public String getElementName() {
    return "entdeckungBestaetigt";
  }

  @Override
  public boolean istWertUnbekannt(final IElrovanObjekt objekt) {
    return false; // Es gibt keinen unbekannt-Wert
  }

  @Override
  public void setzteDaten(final IElrovanObjekt objekt, final Element element) {
    // parseBoolean gives true only for "true" in any case; "yes", "1" or empty text give false
    // rather than an error.
    objekt.setEntdeckungBestaetigt(Boolean.parseBoolean(element.getValue()));
  }
}
