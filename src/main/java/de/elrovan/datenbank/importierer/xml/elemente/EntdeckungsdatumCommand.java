/*
 * Stores the text of an entdeckungsdatum element as the discovery date without parsing it, so any
 * format passes through unchanged.
 */
package de.elrovan.datenbank.importierer.xml.elemente;

import de.elrovan.datamodel.api.IElrovanObjekt;

import org.jdom2.Element;

public final class EntdeckungsdatumCommand implements ElementCommand {

  @Override
  public void setzteDaten(final IElrovanObjekt objekt, final Element element) {
    // Empty element text is stored as an empty string.
    objekt.setEntdeckungsdatum(element.getValue());
  }

  @Override
  public String getElementName() {
    return "entdeckungsdatum";
  }

  @Override
  public boolean istWertUnbekannt(final IElrovanObjekt objekt) {
    return objekt.isEntdeckungsdatumUnbekannt();
  }
}
