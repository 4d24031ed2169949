/*
 * Sets the mass from the wert attribute of a masse element; the element's text is not used.
 */
package de.elrovan.datenbank.importierer.xml.elemente;

import de.elrovan.datamodel.api.IElrovanObjekt;

import org.jdom2.Element;

public final class MasseCommand implements ElementCommand {

  @Override
  public void setzteDaten(final IElrovanObjekt objekt, final Element element) {
    // An absent or non-numeric wert attribute throws.
    objekt.setMasse(Double.parseDouble(element.getAttribute("wert").getValue()));
  }

  @Override
  public String getElementName() {
    return "masse";
  }

  @Override
  public boolean istWertUnbekannt(final IElrovanObjekt objekt) {
    return objekt.isMasseUnbekannt();
  }
}
