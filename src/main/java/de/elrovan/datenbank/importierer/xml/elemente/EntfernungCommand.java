/*
 * Sets the distance from the wert attribute of an entfernung element; the element's text is not
 * read.
 */
package de.elrovan.datenbank.importierer.xml.elemente;

import de.elrovan.datamodel.api.IElrovanObjekt;

import org.jdom2.Element;

public final class EntfernungCommand implements ElementCommand {

  @Override
  public void setzteDaten(final IElrovanObjekt objekt, final Element element) {
    // A missing wert attribute makes getAttribute return null, and this line then fails.
    objekt.setEntfernung(Double.parseDouble(element.getAttribute("wert").getValue()));
  }

  @Override
  public String getElementName() {
    return "entfernung";
  }

  @Override
  public boolean istWertUnbekannt(final IElrovanObjekt objekt) {
    return objekt.isEntfernungUnbekannt();
  }
}
