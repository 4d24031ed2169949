/*
 * Sets the apparent brightness from the numeric text of an sh element, with unknown status read
 * from the object.
 */
package de.elrovan.datenbank.importierer.xml.elemente;

import de.elrovan.datamodel.api.IElrovanObjekt;

import org.jdom2.Element;

public final class ScheinbareHelligkeitCommand implements ElementCommand {

  @Override
  public void setzteDaten(final IElrovanObjekt objekt, final Element element)  {
    // Negative values like "-1.4" parse normally; empty text throws.
    objekt.setScheinbareHelligkeit(Double.parseDouble(element.getValue()));
  }

  @Override
  public String getElementName() {
    return "sh";
  }

  @Override
  public boolean istWertUnbekannt(final IElrovanObjekt objekt) {
    return objekt.isScheinbareHelligkeitUnbekannt();
  }
}
