/*
 * Fills the absolute brightness from the text of an ah element, and reports it as unknown through
 * the object's own flag.
 */
package de.elrovan.datenbank.importierer.xml.elemente;

import de.elrovan.datamodel.api.IElrovanObjekt;

import org.jdom2.Element;

public final class AbsoluteHelligkeitCommand implements ElementCommand {

  @Override
  public void setzteDaten(final IElrovanObjekt objekt, final Element element)  {
    // Empty or non-numeric text makes parseDouble throw.
    objekt.setAbsoluteHelligkeit(Double.parseDouble(element.getValue()));
  }

  @Override
  public String getElementName() {
    return "ah";
  }

  @Override
  public boolean istWertUnbekannt(final IElrovanObjekt objekt) {
    return objekt.isAbsoluteHelligkeitUnbekannt();
  }
}
