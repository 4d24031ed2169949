/*
 * Parses the text of an ra element as a double and stores it through setRA; unknown status comes
 * from isRaUnbekannt.
 */
package de.elrovan.datenbank.importierer.xml.elemente;

import de.elrovan.datamodel.api.IElrovanObjekt;

import org.jdom2.Element;

public final class ReaktensionCommand implements ElementCommand {

  @Override
  public void setzteDaten(final IElrovanObjekt objekt, final Element element)   {
    // Non-numeric text throws.
    objekt.setRA(Double.parseDouble(element.getValue()));
  }

  @Override
  public String getElementName() {
    return "ra";
  }

  @Override
  public boolean istWertUnbekannt(final IElrovanObjekt objekt) {
    return objekt.isRaUnbekannt();
  }
}
