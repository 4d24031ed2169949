/*
 * Parses the decl element's text as a double and stores it as declination via setDECL; unknown
 * status comes from isDeclUnbekannt.
 */
package de.elrovan.datenbank.importierer.xml.elemente;

import de.elrovan.datamodel.api.IElrovanObjekt;

import org.jdom2.Element;

public final class DeklinationCommand implements ElementCommand {

  @Override
  public void setzteDaten(final IElrovanObjekt objekt, final Element element) {
    // Non-numeric text throws NumberFormatException.
    objekt.setDECL(Double.parseDouble(element.getValue()));
  }

  @Override
  public String getElementName() {
    return "decl";
  }

  @Override
  public boolean istWertUnbekannt(final IElrovanObjekt objekt) {
    return objekt.isDeclUnbekannt();
  }
}
